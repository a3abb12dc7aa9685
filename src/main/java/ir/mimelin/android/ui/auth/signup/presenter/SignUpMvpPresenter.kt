/*
 * Presenter contract the sign-up screen calls: signUp submits the phone, password and referrer id,
 * and showTerms displays the terms.
 */
package ir.mimelin.android.ui.auth.signup.presenter

import ir.mimelin.android.ui.auth.signup.view.SignUpView
import ir.mimelin.android.ui.base.presenter.BasePresenter2

/**
 * Presenter declaration for view [SignUpView]
 */
interface SignUpMvpPresenter<V : SignUpView> : BasePresenter2<V> {
    fun signUp(phone: String, password: String, referrerId: String)
    fun showTerms()
}
