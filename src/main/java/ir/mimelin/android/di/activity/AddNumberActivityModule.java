package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity;

public abstract class AddNumberActivityModule {

    /**
     * Dagger uses this builder to inject each AddNumberActivity instance it is given.
     */
    public interface AddNumberActivitySubcomponent extends AndroidInjector<AddNumberActivity> {
        abstract
        class AddNumberActivityBuilder extends AndroidInjector.Builder<AddNumberActivity> {}
    }
}
