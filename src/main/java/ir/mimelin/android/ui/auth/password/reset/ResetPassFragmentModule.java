package ir.mimelin.android.ui.auth.password.reset;

import dagger.android.AndroidInjector;

import ir.mimelin.android.ui.auth.password.reset.view.ResetPassFragment;

/**
 * Subcomponent type through which a ResetPassFragment gets its members injected.
 */
public abstract class ResetPassFragmentModule {
    public interface ResetPassFragmentSubcomponent extends AndroidInjector<ResetPassFragment> {
        /**
         * Builder receives the ResetPassFragment instance and builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<ResetPassFragment> {
        }
    }
}
