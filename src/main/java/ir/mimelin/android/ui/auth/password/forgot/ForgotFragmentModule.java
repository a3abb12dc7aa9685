package ir.mimelin.android.ui.auth.password.forgot;

import dagger.android.AndroidInjector;

import ir.mimelin.android.ui.auth.password.forgot.view.ForgotFragment;

/**
 * Subcomponent type through which a ForgotFragment gets its members injected.
 */
public abstract class ForgotFragmentModule {
    public interface ForgotFragmentSubcomponent extends AndroidInjector<ForgotFragment> {
        /**
         * Builder receives the ForgotFragment instance and builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<ForgotFragment> {
        }
    }
}
