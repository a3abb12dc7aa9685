package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.auth.AuthActivity;

public abstract class AuthActivityModule {

    /**
     * Dagger uses this builder to inject each AuthActivity it is given.
     */
    public interface AuthActivitySubcomponent extends AndroidInjector<AuthActivity> {
        abstract
        class AuthActivityBuilder extends AndroidInjector.Builder<AuthActivity> {}
    }
}
