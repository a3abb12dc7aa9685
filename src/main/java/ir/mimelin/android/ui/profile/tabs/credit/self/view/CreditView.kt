/*
 * Contract the credit presenter drives; both values may arrive null, so implementations must
 * handle missing data.
 */
package ir.mimelin.android.ui.profile.tabs.credit.self.view

import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.helper.VerificationStatus
import ir.mimelin.android.ui.base.view.MvpView

interface CreditView : MvpView {

    fun showCredit(credit: UserProfile.UserCredit?)

    fun showAuthStatus(fromValue: VerificationStatus?)

}
