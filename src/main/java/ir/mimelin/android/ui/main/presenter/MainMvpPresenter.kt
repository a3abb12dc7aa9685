/*
 * Main-screen presenter contract, adding start, load and resume hooks to BasePresenter2 for
 * ForceUpdateView screens.
 */
package ir.mimelin.android.ui.main.presenter

import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.main.view.ForceUpdateView

interface MainMvpPresenter<V : ForceUpdateView> : BasePresenter2<V> {
    fun onStart()

    fun loadData()

    /**
     * Show user phone or full name
     */
    fun onResume()

}
