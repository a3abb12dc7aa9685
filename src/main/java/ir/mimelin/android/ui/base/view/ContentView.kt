package ir.mimelin.android.ui.base.view

/**
 * Screen contract that adds nothing beyond MvpView's methods.
 */
interface ContentView : MvpView
