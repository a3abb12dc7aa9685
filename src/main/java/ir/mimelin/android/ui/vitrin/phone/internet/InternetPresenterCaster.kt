/*
 * Dagger module that binds the internet-package presenter interface to its implementation. Any
 * injection site asking for InternetPackagePresenter<InternetPackageView> gets the
 * InternetPackagePresenterImpl that Dagger builds through its @Inject constructor.
 */
package ir.mimelin.android.ui.vitrin.phone.internet

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.phone.internet.presenter.InternetPackagePresenter
import ir.mimelin.android.ui.vitrin.phone.internet.presenter.InternetPackagePresenterImpl
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackageView

@Module
class InternetPresenterCaster {
    // Exposes the implementation through its presenter interface
    @Provides
    fun toPresenter(presenter: InternetPackagePresenterImpl<InternetPackageView>): InternetPackagePresenter<InternetPackageView> {
        return presenter
    }
}
