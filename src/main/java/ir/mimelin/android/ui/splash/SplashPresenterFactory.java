/*
 * Supplies the splash presenter as SplashMvpPresenter. get() takes a SplashPresenter from
 * presenterProvider, converts it with module.asMvpPresenter, and throws if the conversion gives
 * null. The static methods allow the same path without an instance.
 */
package ir.mimelin.android.ui.splash;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.splash.presenter.SplashMvpPresenter;
import ir.mimelin.android.ui.splash.presenter.SplashPresenter;
import ir.mimelin.android.ui.splash.view.SplashView;

public final class SplashPresenterFactory implements Factory<SplashMvpPresenter<SplashView>> {
    private SplashPresenterProvider module;

    private javax.inject.Provider<SplashPresenter<SplashView>> presenterProvider;

    public SplashPresenterFactory(SplashPresenterProvider module, javax.inject.Provider<SplashPresenter<SplashView>> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public SplashMvpPresenter<SplashView> get() {
        return provide();
    }

    public SplashMvpPresenter<SplashView> provide() {
        return providePresenterFromProvider(module, presenterProvider);
    }

    /**
     * provider.get() runs on each call, and the result is not cached here.
     */
    public static SplashMvpPresenter<SplashView> providePresenterFromProvider(SplashPresenterProvider module, javax.inject.Provider<SplashPresenter<SplashView>> provider) {
        return providePresenter(module, provider.get());
    }

    /**
     * checkNotNull throws NullPointerException with the message below if asMvpPresenter returns
     * null.
     */
    public static SplashMvpPresenter<SplashView> providePresenter(SplashPresenterProvider module, SplashPresenter<SplashView> presenter) {
        return Preconditions.checkNotNull(module.asMvpPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
