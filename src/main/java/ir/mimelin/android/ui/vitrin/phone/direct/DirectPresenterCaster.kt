/*
 * Dagger module exposing DirectChargePresenter2 as the DirectChargePresenter interface for the
 * DirectPackageView type.
 */
package ir.mimelin.android.ui.vitrin.phone.direct

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.phone.direct.presenter.DirectChargePresenter
import ir.mimelin.android.ui.vitrin.phone.direct.presenter.DirectChargePresenter2
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectPackageView

@Module
class DirectPresenterCaster {
    @Provides
    fun cast(presenter: DirectChargePresenter2<@JvmSuppressWildcards DirectPackageView>) : DirectChargePresenter<@JvmSuppressWildcards DirectPackageView>{
        return presenter as DirectChargePresenter<DirectPackageView>
    }
}
