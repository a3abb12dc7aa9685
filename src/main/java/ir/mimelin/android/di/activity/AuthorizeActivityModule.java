package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeActivity;

public abstract class AuthorizeActivityModule {

    /**
     * Dagger uses this builder to inject each AuthorizeActivity instance it is given.
     */
    public interface AuthorizeActivitySubcomponent extends AndroidInjector<AuthorizeActivity> {
        abstract
        class AuthorizeActivityBuilder extends AndroidInjector.Builder<AuthorizeActivity> {}
    }
}
