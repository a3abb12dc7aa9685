package ir.mimelin.android.ui.base.presenter

import ir.mimelin.android.ui.base.view.MvpView

/**
 * The presenter side of a screen: the base contract plus the attach call some screens make.
 */
interface MvpPresenter<in V : MvpView> : BasePresenter2<V> {

    fun onAttach(view: V?)
}
