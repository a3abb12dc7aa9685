package ir.mimelin.android.ui.transactions

import ir.mimelin.android.ui.transactions.presenter.TransactionsMvpPresenter
import ir.mimelin.android.ui.transactions.presenter.TransactionsPresenter
import ir.mimelin.android.ui.transactions.view.TransactionsView

class TransactionsPresenterProvider {

    /**
     * Returns the same presenter instance, typed as TransactionsMvpPresenter for callers that need
     * only the interface.
     */
    fun asMvpPresenter(presenter: TransactionsPresenter<TransactionsView>): TransactionsMvpPresenter<TransactionsView> {
        return presenter
    }

}
