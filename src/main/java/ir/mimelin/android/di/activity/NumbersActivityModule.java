package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity;

public abstract class NumbersActivityModule {

    /**
     * Dagger uses this builder to inject each NumbersActivity it is given.
     */
    public interface NumbersActivitySubcomponent extends AndroidInjector<NumbersActivity> {
        abstract
        class NumbersActivityBuilder extends AndroidInjector.Builder<NumbersActivity> {}
    }
}
