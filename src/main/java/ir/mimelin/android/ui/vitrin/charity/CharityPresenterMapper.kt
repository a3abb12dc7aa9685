/*
 * Dagger module that answers requests for CharityPresenterHolder<CharityView> with the injected
 * CharityPresenter. Consumers depend on the interface while Dagger builds the concrete presenter
 * through its @Inject constructor.
 */
package ir.mimelin.android.ui.vitrin.charity

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.vitrin.charity.presenter.CharityPresenter
import ir.mimelin.android.ui.vitrin.charity.presenter.CharityPresenterHolder
import ir.mimelin.android.ui.vitrin.charity.view.CharityView

/**
 * Exposes the charity presenter implementation through its interface.
 */
@Module
class CharityPresenterMapper {
    @Provides
    fun asCharityPresenter(presenter: CharityPresenter<CharityView>): CharityPresenterHolder<CharityView> {
        return presenter
    }
}
