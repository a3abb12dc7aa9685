package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity;

public abstract class AddCreditActivityModule {

    /**
     * Dagger uses this builder to inject each AddCreditActivity it is given.
     */
    public interface AddCreditActivitySubcomponent extends AndroidInjector<AddCreditActivity> {
        abstract
        class AddCreditActivityBuilder extends AndroidInjector.Builder<AddCreditActivity> {}
    }
}
