/*
 * Dagger module that binds the numbers screen's presenter interface to its implementation, so a
 * request for NumbersPresenter<NumbersView> receives the constructor-injected
 * NumbersPresenterImpl.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.others.numbers.presenter.NumbersPresenter
import ir.mimelin.android.ui.profile.tabs.others.numbers.presenter.NumbersPresenterImpl
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersView

@Module
class NumbersPresenterCaster {
    @Provides
    fun asNumbersPresenter(presenter: NumbersPresenterImpl<NumbersView>): NumbersPresenter<NumbersView> {
        return presenter
    }
}
