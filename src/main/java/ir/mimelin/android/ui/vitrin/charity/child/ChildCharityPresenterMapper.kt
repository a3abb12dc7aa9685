/*
 * Dagger module binding CharityTabMvpPresenter<CharityTabView> to CharityTabPresenter. Dagger
 * creates the presenter itself from a DataManager, a SchedulerTransformer and a
 * CompositeDisposable through its @Inject constructor.
 */
package ir.mimelin.android.ui.vitrin.charity.child

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.charity.child.presenter.CharityTabMvpPresenter
import ir.mimelin.android.ui.vitrin.charity.child.presenter.CharityTabPresenter
import ir.mimelin.android.ui.vitrin.charity.child.view.CharityTabView

/**
 * Exposes the charity tab presenter implementation through its interface.
 */
@Module
class ChildCharityPresenterMapper {
    @Provides
    fun asChildCharityPresenter(presenter: CharityTabPresenter<CharityTabView>): CharityTabMvpPresenter<CharityTabView> {
        // The same instance is returned, so the upcast is the whole binding.
        return presenter
    }
}
