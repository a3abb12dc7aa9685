/*
 * Dagger module that binds the concrete splash presenter to its interface, so anything asking for
 * SplashMvpPresenter<SplashView> gets a SplashPresenter.
 */
package ir.mimelin.android.ui.splash

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.splash.presenter.SplashMvpPresenter
import ir.mimelin.android.ui.splash.presenter.SplashPresenter
import ir.mimelin.android.ui.splash.view.SplashView

@Module
class SplashPresenterProvider {

    @Provides
    fun asMvpPresenter(splashPresenter: SplashPresenter<SplashView>): SplashMvpPresenter<SplashView> {
        return splashPresenter
    }
}
