/*
 * View contract through which the presenter delivers the user's verification status, which may be
 * null.
 */
package ir.mimelin.android.ui.profile.tabs.credit.authorize.view

import ir.mimelin.android.helper.VerificationStatus
import ir.mimelin.android.ui.base.view.MvpView

interface AuthorizeView : MvpView  {
    fun showUpdate(status: VerificationStatus?)
}
