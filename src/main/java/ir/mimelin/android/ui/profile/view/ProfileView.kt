/*
 * View contract for the profile screen, receiving app settings and title/message pairs from its
 * presenter.
 */
package ir.mimelin.android.ui.profile.view

import ir.mimelin.android.data.model2.AppSettings
import ir.mimelin.android.ui.base.view.MvpView

interface ProfileView : MvpView {

    fun showSettings(setting: AppSettings)
    fun showMessage(title: String?, message: String?)
}
