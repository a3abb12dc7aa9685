/*
 * Transactions screen contract: display a page, appended or not, and show, hide and report the
 * loading indicator.
 */
package ir.mimelin.android.ui.transactions.view

import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.base.view.MvpView

interface TransactionsView : MvpView {

    fun showTransactions(transactions: ArrayList<Transaction>, append: Boolean): Unit

    fun showLoading(): Unit

    fun hideLoading(): Unit

    fun isLoading(): Boolean

}
