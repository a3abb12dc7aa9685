/*
 * View contract for the settings tab: the presenter passes the whole setting for the update row
 * and sets each toggle's checked state.
 */
package ir.mimelin.android.ui.profile.tabs.others.self.view

import ir.mimelin.android.data.model2.AppSettings
import ir.mimelin.android.ui.base.view.MvpView

interface OthersMvpView : MvpView {
    fun showSettings(setting: AppSettings)

    fun setPayWithOneClick(value: Boolean)

    fun setInAppBrowser(value: Boolean)
}
