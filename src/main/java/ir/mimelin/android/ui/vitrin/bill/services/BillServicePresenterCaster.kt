/*
 * Dagger module that exposes the injected BillServicePresenterImpl as
 * BillServicePresenter<BillServiceView>, so any place that injects the interface, such as the
 * fragment's mPresenter, receives the implementation.
 */
package ir.mimelin.android.ui.vitrin.bill.services

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServicePresenter
import ir.mimelin.android.ui.vitrin.bill.services.presenter.BillServicePresenterImpl
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceView

@Module
class BillServicePresenterCaster {
    @Provides
    fun asPresenter(src: BillServicePresenterImpl<BillServiceView>) = src as BillServicePresenter<BillServiceView>
}
