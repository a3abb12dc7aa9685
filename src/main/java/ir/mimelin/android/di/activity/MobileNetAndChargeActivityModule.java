package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity;

public abstract class MobileNetAndChargeActivityModule {

    /**
     * Dagger uses this builder to inject each MobileNetAndChargeActivity instance it is given.
     */
    public interface MobileNetAndChargeActivitySubcomponent extends AndroidInjector<MobileNetAndChargeActivity> {
        abstract
        class MobileNetAndChargeActivityBuilder extends AndroidInjector.Builder<MobileNetAndChargeActivity> { }
    }
}
