package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.main.view.MainActivity;

public abstract class MainActivityModule {

    /**
     * Dagger uses this builder to inject each MainActivity it is given.
     */
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        abstract
        class MainActivityBuilder extends AndroidInjector.Builder<MainActivity> { }
    }
}
