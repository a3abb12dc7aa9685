/*
 * Marker view contract for the change-password screen, adding nothing to MvpView.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.view

import ir.mimelin.android.ui.base.view.MvpView

interface ChangePasswordView : MvpView {
}
