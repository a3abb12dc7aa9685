/*
 * Dagger module that provides CardsPresenter, built by its injected constructor, under the
 * CardsMvpPresenter<CardsView> type that views request.
 */
package ir.mimelin.android.ui.vitrin.cards.cards

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.cards.cards.presenter.CardsMvpPresenter
import ir.mimelin.android.ui.vitrin.cards.cards.presenter.CardsPresenter
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsView

@Module
class CardsPresenterProvider {

    @Provides
    fun asCardsPresenter(presenter: CardsPresenter<CardsView>): CardsMvpPresenter<CardsView> {
        return presenter
    }
}
