package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity;

public abstract class ShortcutsActivityModule {

    /**
     * Dagger uses this builder to inject each ShortcutsActivity instance it is given.
     */
    public interface ShortcutsActivitySubcomponent extends AndroidInjector<ShortcutsActivity> {
        abstract
        class ShortcutsActivityBuilder extends AndroidInjector.Builder<ShortcutsActivity> { }
    }
}
