/*
 * Dagger module that binds AddCardPresenter, created by its @Inject constructor from DataManager,
 * SchedulerTransformer and CompositeDisposable, to the AddCardMvpPresenter<AddCardView> type.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.cards.cards.add.presenter.AddCardMvpPresenter
import ir.mimelin.android.ui.vitrin.cards.cards.add.presenter.AddCardPresenter
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardView

@Module
class AddCardPresenterProvider {

    @Provides
    fun asAddCardPresenter(presenter: AddCardPresenter<AddCardView>): AddCardMvpPresenter<AddCardView> {
        return presenter
    }
}
