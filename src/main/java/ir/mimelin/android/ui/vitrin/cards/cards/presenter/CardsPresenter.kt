/*
 * Presenter for one card list tab: it loads cards from DataManager and shows them, and it deletes
 * a chosen card and then removes its row.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class CardsPresenter<V : CardsView> @Inject constructor(dataManager: DataManager,
                                    schedulerProvider: SchedulerTransformer,
                                    compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CardsMvpPresenter<V> {

    override fun fetchCards(forceUpdate: Boolean) {
        // Read synchronously on the calling thread, with forceUpdate passed straight to
        // DataManager. Progress is hidden only after the cards are shown.
        val cards = dataManager.getCards(forceUpdate)
        view?.showCards(cards)
        view?.hideProgress()
    }


    /**
     * Deletes the card, then drops its row at tabPosition (the adapter position) from the view.
     */
    override fun selectCard(debitCard: BankCard, tabPosition: Int) {
        dataManager.deleteCards(debitCard)
        // The widget refresh comes after deleteCards, so it runs once the card is gone from
        // storage.
        view?.updateWidgets()
        view?.removeCard(tabPosition)
    }
}
