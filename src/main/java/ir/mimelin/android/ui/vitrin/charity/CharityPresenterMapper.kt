package ir.mimelin.android.ui.vitrin.charity

import ir.mimelin.android.ui.vitrin.charity.presenter.CharityPresenter
import ir.mimelin.android.ui.vitrin.charity.presenter.CharityPresenterHolder
import ir.mimelin.android.ui.vitrin.charity.view.CharityView

/**
 * Exposes the charity presenter implementation through its interface.
 */
class CharityPresenterMapper {
    /**
     * Returns the same instance, typed as CharityPresenterHolder so callers see only the
     * interface.
     */
    fun asCharityPresenter(presenter: CharityPresenter<CharityView>): CharityPresenterHolder<CharityView> {
        return presenter
    }
}
