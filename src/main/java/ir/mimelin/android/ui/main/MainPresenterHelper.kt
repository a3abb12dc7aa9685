/*
 * Dagger module that exposes the injected MainPresenter, typed to ForceUpdateView, as
 * MainMvpPresenter, so consumers depend only on the interface.
 */
package ir.mimelin.android.ui.main

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.main.presenter.MainMvpPresenter
import ir.mimelin.android.ui.main.presenter.MainPresenter
import ir.mimelin.android.ui.main.view.ForceUpdateView

@Module
class MainPresenterHelper {

    @Provides
    fun asMainMvpPresenter(presenter: MainPresenter<ForceUpdateView>): MainMvpPresenter<ForceUpdateView> {
        return presenter
    }

}
