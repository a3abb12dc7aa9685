package ir.mimelin.android.ui.auth.signup;

import dagger.android.AndroidInjector;

import ir.mimelin.android.ui.auth.signup.view.SignUpFragment;

/**
 * Subcomponent type through which a SignUpFragment gets its members injected.
 */
public abstract class SignUpFragmentModule {
    public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {
        /**
         * Builder receives the SignUpFragment instance and builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<SignUpFragment> {
        }
    }
}
