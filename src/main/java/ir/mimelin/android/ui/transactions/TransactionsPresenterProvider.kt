/*
 * Dagger module binding TransactionsPresenter<TransactionsView> as the
 * TransactionsMvpPresenter<TransactionsView>, so consumers depend only on the interface.
 */
package ir.mimelin.android.ui.transactions

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.transactions.presenter.TransactionsMvpPresenter
import ir.mimelin.android.ui.transactions.presenter.TransactionsPresenter
import ir.mimelin.android.ui.transactions.view.TransactionsView

@Module
class TransactionsPresenterProvider {

    @Provides
    fun asMvpPresenter(presenter: TransactionsPresenter<TransactionsView>): TransactionsMvpPresenter<TransactionsView> {
        return presenter
    }

}
