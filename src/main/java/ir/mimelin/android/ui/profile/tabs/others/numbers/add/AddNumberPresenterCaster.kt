/*
 * Dagger module that binds the add-number presenter interface to its implementation, so anything
 * injecting AddNumberPresenter<AddNumberView> is given the constructor-injected
 * AddNumberPresenterImpl instance.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.presenter.AddNumberPresenter
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.presenter.AddNumberPresenterImpl
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberView

@Module
class AddNumberPresenterCaster {
    @Provides
    fun asAddNumberPresenter(presenter: AddNumberPresenterImpl<AddNumberView>): AddNumberPresenter<AddNumberView> {
        return presenter
    }
}
