package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity;

public abstract class CrispActivityModule {

    /**
     * Dagger uses this builder to inject each CrispActivity it is given.
     */
    public interface CrispActivitySubcomponent extends AndroidInjector<CrispActivity> {
        abstract
        class CrispActivityBuilder extends AndroidInjector.Builder<CrispActivity> {}
    }
}
