package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity;

public abstract class ChangePasswordActivityModule {

    /**
     * Dagger uses this builder to inject each ChangePasswordActivity instance it is given.
     */
    public interface ChangePasswordActivitySubcomponent extends AndroidInjector<ChangePasswordActivity> {
        abstract
        class ChangePasswordActivityBuilder extends AndroidInjector.Builder<ChangePasswordActivity> {}
    }
}
