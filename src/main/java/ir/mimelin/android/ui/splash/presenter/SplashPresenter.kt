/*
 * Sends the user onward from the splash screen. On attach it goes straight to the main screen when
 * the data manager reports guest or server mode. Otherwise it waits for the view to forward a
 * login, sign-up or skip click, and each click asks the view to navigate.
 */
package ir.mimelin.android.ui.splash.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.splash.view.SplashView
import ir.mimelin.android.util.LoggedInMode
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class SplashPresenter<V : SplashView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), SplashMvpPresenter<V> {

    override fun onAttach(view: V?) {
        super.onAttach(view)
        checkLoginState()
    }

    override fun onLoginClicked() {
        view?.openLogin()
    }

    override fun onSignUpClicked() {
        view?.openSignUp()
    }

    override fun onSkipLoginClicked() {
        // The guest mode is stored before navigating, so a later checkLoginState can read it
        // through isGuestMode.
        dataManager.setLoggedInMode(LoggedInMode.LOGGED_IN_MODE_GUEST)
        view?.openMain()
    }

    private fun checkLoginState() {
        val manager = dataManager
        // A null dataManager, or any mode other than guest or server, leaves the user on the
        // splash screen with its buttons.
        if (manager != null && (manager.isGuestMode() || manager.isServerMode())) {
            view?.openMain()
        }
    }
}
