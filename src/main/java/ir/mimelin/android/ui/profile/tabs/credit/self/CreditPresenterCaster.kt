package ir.mimelin.android.ui.profile.tabs.credit.self

import ir.mimelin.android.ui.profile.tabs.credit.self.presenter.CreditPresenter
import ir.mimelin.android.ui.profile.tabs.credit.self.presenter.CreditPresenterImpl
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditView

class CreditPresenterCaster (){

    /**
     * Widens the concrete presenter to its interface type, so callers can depend on
     * CreditPresenter<CreditView> instead of the implementation.
     */
    fun toCreditPresenter(presenter: CreditPresenterImpl<CreditView>)
            : CreditPresenter<CreditView> = presenter
}
