/*
 * Dagger module that satisfies requests for ChargeCodeMvpPresenter<ChargeCodeView> with the
 * injectable ChargeCodePresenter, so views depend only on the interface.
 */
package ir.mimelin.android.ui.vitrin.phone.code

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.phone.code.presenter.ChargeCodeMvpPresenter
import ir.mimelin.android.ui.vitrin.phone.code.presenter.ChargeCodePresenter
import ir.mimelin.android.ui.vitrin.phone.code.view.ChargeCodeView

@Module
class ChargeCodePresenterHelper {

    @Provides
    fun asChargeCodePresenter(presenter: ChargeCodePresenter<ChargeCodeView>): ChargeCodeMvpPresenter<ChargeCodeView> {
        return presenter
    }

}
