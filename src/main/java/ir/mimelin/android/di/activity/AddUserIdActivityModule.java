package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity;

public abstract class AddUserIdActivityModule {

    /**
     * Dagger uses this builder to inject each AddUserIdActivity it is given.
     */
    public interface AddUserIdActivitySubcomponent extends AndroidInjector<AddUserIdActivity> {
        abstract
        class AddUserIdActivityBuilder extends AndroidInjector.Builder<AddUserIdActivity> {}
    }
}
