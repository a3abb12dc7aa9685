/*
 * Presenter for adding or editing a bank card. It fills in the owner name once the view is ready.
 * On save it writes the card through DataManager, refreshes widgets and shows a message, then
 * hands the card back to the view after 1.5 seconds.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add.presenter

import android.os.Handler
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class AddCardPresenter<V : AddCardView> @Inject constructor(dataManager: DataManager,
                                        schedulerProvider: SchedulerTransformer,
                                        disposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, disposable), AddCardMvpPresenter<V> {

    override fun attachView(mvpView: V) {
        super.attachView(mvpView)
    }

    override fun onViewPrepared() {
        super.onViewPrepared()
        val info = dataManager.userInfo
        // Passes null when no user info is stored.
        view?.fillOwnerName(info?.name)
    }

    override fun saveCard(debitCard: BankCard, editMode: Boolean) {
        // Outside server mode nothing is written, and the view only leaves its progress state.
        if (!dataManager.isServerMode()) {
            view?.hideProgress()
            view?.showContent()
        } else if (editMode) {
            updateCard(debitCard)
        } else {
            insertCard(debitCard)
        }
    }

    private fun insertCard(card: BankCard) {
        dataManager.insertCard(card)
        view?.updateWidgets()
        view?.showMessageRes(R.string.debit_card_added)
        // view is read again when the delayed callback runs, so a view detached within the 1500 ms
        // is skipped. Handler() binds to the calling thread's looper.
        Handler().postDelayed({ view?.showUpdate(card) }, 1500)
    }

    /**
     * Same flow as insertCard (the insert replaces the row with the card's uuid), but shows
     * R.string.edited.
     */
    private fun updateCard(card: BankCard) {
        dataManager.insertCards(card)
        view?.updateWidgets()
        view?.showMessageRes(R.string.edited)
        Handler().postDelayed({ view?.showUpdate(card) }, 1500)
    }
}
