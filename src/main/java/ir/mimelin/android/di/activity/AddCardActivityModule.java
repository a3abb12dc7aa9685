package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;

public abstract class AddCardActivityModule {

    /**
     * Dagger uses this builder to inject each AddCardActivity it is given.
     */
    public interface AddCardActivitySubcomponent extends AndroidInjector<AddCardActivity> {
        abstract
        class AddCardActivityBuilder extends AndroidInjector.Builder<AddCardActivity> {}
    }
}
