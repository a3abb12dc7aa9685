package ir.mimelin.android.ui.profile.tabs.credit.addcredit

class AddCreditPresenterHelper {
    /**
     * This is an upcast: the Impl implements AddCreditPresenter, so the cast cannot fail.
     */
    fun asAddCreditPresenter(presenter: AddCreditPresenterImpl<AddCreditView>): AddCreditPresenter<AddCreditView> {
        return presenter as AddCreditPresenter<AddCreditView>
    }
}
