/*
 * Defines the contract between the Crisp screen and its presenter: the view receives a profile
 * (possibly null) with a phone, and a transaction list.
 */
package ir.mimelin.android.ui.profile.tabs.others.crisp

import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.base.view.MvpView

/**
 * Interface which contract views and presenter.
 */
object CrispContract {

    interface CrispView : MvpView {
        /**
         * userInfo may be null, but userPhone is always supplied.
         */
        fun showUserInfo(userInfo: UserProfile?, userPhone: String)
        fun showTransactions(transactions: ArrayList<Transaction>)
    }

    interface CrispPresenter<V : CrispView> : MvpPresenter<V>
}
