package ir.mimelin.android.ui.profile.tabs.user_ids.add

import ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter.AddUserIdPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter.AddUserIdPresenterImpl
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdView

class AddUserIdPresenterCaster {
    /**
     * Widens the concrete presenter to its interface type; the same instance is returned
     * unchanged.
     */
    fun castPresenter(presenter: AddUserIdPresenterImpl<AddUserIdView>): AddUserIdPresenter<AddUserIdView> {
        return presenter
    }
}
