/*
 * Dagger module that hands out the injected MobileServicePresenter typed as
 * MobileServiceMvpPresenter<MobileBillView>, so the mobile bill view depends only on the
 * interface.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.bill.mobile.presenter.MobileServiceMvpPresenter
import ir.mimelin.android.ui.vitrin.bill.mobile.presenter.MobileServicePresenter
import ir.mimelin.android.ui.vitrin.bill.mobile.view.MobileBillView

@Module
class MobileServicePresenterCaster {
    // Exposes the presenter through its MVP interface.
    @Provides
    fun cast(presenter: MobileServicePresenter<MobileBillView>) =
            presenter as MobileServiceMvpPresenter<MobileBillView>
}
