/*
 * Contract for the settings tab presenter: on top of the base lifecycle, it takes the two toggle
 * values the view reports after each tap.
 */
package ir.mimelin.android.ui.profile.tabs.others.self.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.others.self.view.OthersMvpView

interface OthersMvpPresenter<V : OthersMvpView> : MvpPresenter<V> {
    fun setPayWithOneClick(value: Boolean)
    fun setInAppBrowser(value: Boolean)
}
