/*
 * Dagger module that serves AddCreditPresenterImpl wherever the AddCreditPresenter<AddCreditView>
 * interface is injected.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit

import dagger.Module
import dagger.Provides

@Module
class AddCreditPresenterHelper {
    @Provides
    fun asAddCreditPresenter(presenter: AddCreditPresenterImpl<AddCreditView>): AddCreditPresenter<@JvmWildcard AddCreditView> {
        return presenter as AddCreditPresenter<AddCreditView>
    }
}
