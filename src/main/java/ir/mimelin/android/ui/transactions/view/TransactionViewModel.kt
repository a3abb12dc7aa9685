/*
 * ViewModel that keeps the transactions screen's loaded items, paging flags and filters, so they
 * outlive configuration changes of the owning screen.
 */
package ir.mimelin.android.ui.transactions.view

import android.arch.lifecycle.ViewModel
import ir.mimelin.android.data.transaction.Transaction

class TransactionViewModel : ViewModel() {
    val transactions: ArrayList<Transaction> = arrayListOf()
    var page = 0
    var isLoading: Boolean = false
    var isLastPage: Boolean = false
    var canLoadMore: Boolean = true
    var filters: MutableMap<String, Boolean> = hashMapOf()
}
