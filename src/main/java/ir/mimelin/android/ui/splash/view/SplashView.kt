/*
 * Navigation requests the splash presenter makes of its activity.
 */
package ir.mimelin.android.ui.splash.view

import ir.mimelin.android.ui.base.view.MvpView

interface SplashView : MvpView {

    fun openLogin(): Unit

    fun openSignUp(): Unit

    fun openMain(): Unit
}
