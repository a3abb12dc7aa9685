/*
 * Lists the callbacks the verification presenter calls on its fragment.
 */
package ir.mimelin.android.ui.auth.verify.view

import ir.mimelin.android.ui.base.view.MvpView

interface VerifyView : MvpView {
    fun showSmsSentAgain()

    fun openMainActivity()
}
