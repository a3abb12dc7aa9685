package ir.mimelin.android.ui.vitrin.cards.cards.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsView
import ir.mimelin.android.util.SchedulerTransformer

class CardsPresenter<V : CardsView>(dataManager: DataManager,
                                    schedulerProvider: SchedulerTransformer,
                                    compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CardsMvpPresenter<V> {

    /**
     * forceUpdate goes straight to dataManager.getCards. The list is shown before progress is
     * hidden.
     */
    override fun fetchCards(forceUpdate: Boolean) {
        val cards = dataManager.getCards(forceUpdate)
        view?.showCards(cards)
        view?.hideProgress()
    }


    /**
     * Stores the card first, then moves the view to tabPosition.
     */
    override fun selectCard(debitCard: BankCard, tabPosition: Int) {
        dataManager.insertCards(debitCard)
        view?.showRetry()
        view?.selectTab(tabPosition)
    }
}
