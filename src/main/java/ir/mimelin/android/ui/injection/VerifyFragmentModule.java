package ir.mimelin.android.ui.injection;

import dagger.android.AndroidInjector;

import ir.mimelin.android.ui.auth.verify.view.VerifyFragment;

/**
 * Subcomponent type through which a VerifyFragment gets its members injected.
 */
public abstract class VerifyFragmentModule {
    public interface VerifyFragmentSubcomponent extends AndroidInjector<VerifyFragment> {
        /**
         * Builder receives the VerifyFragment instance and builds its injector.
         */
        abstract class Builder extends AndroidInjector.Builder<VerifyFragment> {
        }
    }
}
