package ir.mimelin.android.ui.profile.tabs.others.numbers

import ir.mimelin.android.ui.profile.tabs.others.numbers.presenter.NumbersPresenter
import ir.mimelin.android.ui.profile.tabs.others.numbers.presenter.NumbersPresenterImpl
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersView

/**
 * Hands the concrete presenter out only as its NumbersPresenter interface, so callers depend on
 * that type alone.
 */
class NumbersPresenterCaster {
    fun asNumbersPresenter(presenter: NumbersPresenterImpl<NumbersView>): NumbersPresenter<NumbersView> {
        return presenter
    }
}
