package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.splash.view.SplashActivity;

public abstract class SplashActivityModule {

    /**
     * Dagger uses this builder to inject each SplashActivity it is given.
     */
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        abstract
        class SplashActivityBuilder extends AndroidInjector.Builder<SplashActivity> {}
    }
}
