package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.bill.PayingTheBillActivity;

public abstract class PayingTheBillActivityModule {

    /**
     * Dagger uses this builder to inject each PayingTheBillActivity instance it is given.
     */
    public interface PayingTheBillActivitySubcomponent extends AndroidInjector<PayingTheBillActivity> {
        abstract
        class PayingTheBillActivityBuilder extends AndroidInjector.Builder<PayingTheBillActivity> { }
    }
}
