/*
 * Gives SplashActivity an injector factory entry whose subcomponent installs
 * SplashPresenterProvider.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.splash.view.SplashActivity;
import ir.mimelin.android.ui.splash.SplashPresenterProvider;

@Module(subcomponents = SplashActivityModule.SplashActivitySubcomponent.class)
public abstract class SplashActivityModule {
    /**
     * The dispatching activity injector finds this entry by SplashActivity.class. A missing entry
     * for that key causes an exception at injection time, and a duplicate entry causes a compile
     * error.
     */
    @Binds
    @IntoMap
    @ActivityKey(SplashActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SplashActivitySubcomponent.SplashActivityBuilder builder);

    @Subcomponent(modules = SplashPresenterProvider.class)
    public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
        @Subcomponent.Builder
        abstract
        class SplashActivityBuilder extends AndroidInjector.Builder<SplashActivity> {}
    }
}
