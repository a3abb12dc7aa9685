package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaActivity;

public abstract class AddShebaActivityModule {

    /**
     * Dagger uses this builder to inject each AddShebaActivity it is given.
     */
    public interface AddShebaActivitySubcomponent extends AndroidInjector<AddShebaActivity> {
        abstract
        class AddShebaActivityBuilder extends AndroidInjector.Builder<AddShebaActivity> {}
    }
}
