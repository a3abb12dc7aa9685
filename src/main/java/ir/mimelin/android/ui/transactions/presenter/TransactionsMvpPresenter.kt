/*
 * Presenter contract for the transactions list: load one page of transactions using a map of
 * boolean filter flags.
 */
package ir.mimelin.android.ui.transactions.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.transactions.view.TransactionsView

interface TransactionsMvpPresenter<V : TransactionsView> : MvpPresenter<V> {

    fun loadTransactions(filters: MutableMap<String, Boolean>, page: Int)
}
