/*
 * Presenter contract for the splash screen: the three button actions its view forwards to the
 * presenter.
 */
package ir.mimelin.android.ui.splash.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.splash.view.SplashView

interface SplashMvpPresenter<V : SplashView> : MvpPresenter<V> {

    fun onLoginClicked()

    fun onSkipLoginClicked()

    fun onSignUpClicked()

}
