/*
 * Dagger module that binds the credit presenter interface to its implementation, so injecting
 * CreditPresenter<CreditView> yields the CreditPresenterImpl<CreditView> that Dagger builds.
 */
package ir.mimelin.android.ui.profile.tabs.credit.self

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.credit.self.presenter.CreditPresenter
import ir.mimelin.android.ui.profile.tabs.credit.self.presenter.CreditPresenterImpl
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditView

@Module
class CreditPresenterCaster (){

    @Provides
    fun toCreditPresenter(presenter: CreditPresenterImpl<CreditView>)
            : CreditPresenter<@JvmWildcard CreditView> = presenter
}
