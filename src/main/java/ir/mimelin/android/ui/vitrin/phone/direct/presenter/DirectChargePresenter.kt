package ir.mimelin.android.ui.vitrin.phone.direct.presenter

import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectPackageView

/**
 * Adds nothing to BasePresenter2; it is the direct charge presenter contract.
 */
interface DirectChargePresenter<V : DirectPackageView> : BasePresenter2<V> {
}
