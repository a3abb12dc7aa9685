/*
 * Dagger module that binds the injectable presenter to its interface, so a request for
 * SubcategoryPresenter<SubcategoryView> is met with the SubcategoryPresenterImpl that Dagger
 * builds.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter.SubcategoryPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter.SubcategoryPresenterImpl
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoryView

@Module
class SubcategoryPresenterCaster {

    @Provides
    fun asSubcategoryPresenter(presenter: SubcategoryPresenterImpl<SubcategoryView>): SubcategoryPresenter<SubcategoryView> {
        return presenter
    }
}
