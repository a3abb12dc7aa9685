/*
 * View contract through which the edit-user presenter shows a possibly null profile together with
 * the user's phone number.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.view

import ir.mimelin.android.data.remote.model.UserProfile
import ir.mimelin.android.ui.base.view.MvpView

interface EditUserView : MvpView {
    fun showUserInfo(userProfile: UserProfile?, userPhone: String)
}
