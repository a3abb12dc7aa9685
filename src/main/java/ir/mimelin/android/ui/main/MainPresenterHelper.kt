package ir.mimelin.android.ui.main

import ir.mimelin.android.ui.main.presenter.MainMvpPresenter
import ir.mimelin.android.ui.main.presenter.MainPresenter
import ir.mimelin.android.ui.main.view.ForceUpdateView

class MainPresenterHelper {

    /**
     * Only widens the static type; the same instance is returned.
     */
    fun asMainMvpPresenter(presenter: MainPresenter<ForceUpdateView>): MainMvpPresenter<ForceUpdateView> {
        return presenter
    }

}
