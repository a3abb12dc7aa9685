package ir.mimelin.android.ui.auth.login;

import dagger.android.AndroidInjector;

import ir.mimelin.android.ui.auth.login.view.LoginFragment;

public abstract class LoginFragmentModule {
    public interface LoginFragmentSubcomponent extends AndroidInjector<LoginFragment> {
        abstract class Builder extends AndroidInjector.Builder<LoginFragment> {
        }
    }
}
