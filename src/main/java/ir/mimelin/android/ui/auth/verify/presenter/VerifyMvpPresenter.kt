/*
 * Presenter contract for the verify step: verifyCode submits the entered code for the request's
 * phone, and sendReport asks for the code again.
 */
package ir.mimelin.android.ui.auth.verify.presenter

import ir.mimelin.android.data.remote.request.AccountRequests.SignUpRequest
import ir.mimelin.android.ui.auth.verify.view.VerifyView
import ir.mimelin.android.ui.base.presenter.BasePresenter2

interface VerifyMvpPresenter<V: VerifyView>: BasePresenter2<V> {
    fun verifyCode(signUpRequest: SignUpRequest, code: String)
    fun sendReport(signUpRequest: SignUpRequest)
}
