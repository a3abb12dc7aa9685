package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.charity.view.CharityActivity;

public abstract class CharityActivityModule {

    /**
     * Dagger uses this builder to inject each CharityActivity it is given.
     */
    public interface CharityActivitySubcomponent extends AndroidInjector<CharityActivity> {
        abstract
        class CharityActivityBuilder extends AndroidInjector.Builder<CharityActivity> { }
    }
}
