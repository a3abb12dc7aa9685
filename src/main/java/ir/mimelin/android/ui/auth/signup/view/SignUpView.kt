package ir.mimelin.android.ui.auth.signup.view

import ir.mimelin.android.data.remote.request.AccountRequests.SignUpRequest
import ir.mimelin.android.ui.base.view.MvpView

/**
 * Interface to represent a view to a presenter [SignUpPresenter].
 * Contains all functions needed to be overridden to whom that want to implement
 * [SignUpView]
 */

interface SignUpView : MvpView {
    /**
     * Called after a successful registration; the request carries the phone and password that the
     * verify step needs.
     */
    fun openVerify(request: SignUpRequest)
}
