package ir.mimelin.android.ui.vitrin.phone.direct.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectPackageView

/**
 * Adds nothing to MvpPresenter; it is the direct charge presenter contract.
 */
interface DirectChargePresenter<V : DirectPackageView> : MvpPresenter<V> {
}
