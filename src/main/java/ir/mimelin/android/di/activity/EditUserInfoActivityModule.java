package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;

public abstract class EditUserInfoActivityModule {

    /**
     * Dagger uses this builder to inject each EditUserInfoActivity instance it is given.
     */
    public interface EditUserInfoActivitySubcomponent extends AndroidInjector<EditUserInfoActivity> {
        abstract
        class EditUserInfoActivityBuilder extends AndroidInjector.Builder<EditUserInfoActivity> {}
    }
}
