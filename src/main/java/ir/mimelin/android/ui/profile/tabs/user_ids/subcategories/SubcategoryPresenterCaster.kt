package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories

import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter.SubcategoryPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter.SubcategoryPresenterImpl
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoryView

class SubcategoryPresenterCaster {

    /**
     * Widens the concrete presenter to its interface type; the same instance is returned
     * unchanged.
     */
    fun asSubcategoryPresenter(presenter: SubcategoryPresenterImpl<SubcategoryView>): SubcategoryPresenter<SubcategoryView> {
        return presenter
    }
}
