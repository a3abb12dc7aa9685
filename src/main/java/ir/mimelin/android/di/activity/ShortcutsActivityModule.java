/*
 * Binds ShortcutsActivity's injector factory into the activity map, backed by a subcomponent that
 * installs PresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.PresenterCaster;

@Module(subcomponents = ShortcutsActivityModule.ShortcutsActivitySubcomponent.class)
public abstract class ShortcutsActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(ShortcutsActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ShortcutsActivitySubcomponent.ShortcutsActivityBuilder builder);

    /**
     * This PresenterCaster comes from the shortcuts package, not from the credit packages that
     * export classes with the same simple name. The import decides which one is installed.
     */
    @Subcomponent(modules = PresenterCaster.class)
    public interface ShortcutsActivitySubcomponent extends AndroidInjector<ShortcutsActivity> {
        @Subcomponent.Builder
        abstract
        class ShortcutsActivityBuilder extends AndroidInjector.Builder<ShortcutsActivity> { }
    }
}
