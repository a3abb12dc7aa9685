package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity;

public abstract class CardsListActivityModule {

    /**
     * Dagger uses this builder to inject each CardsListActivity it is given.
     */
    public interface CardsListActivitySubcomponent extends AndroidInjector<CardsListActivity> {
        abstract
        class CardsListActivityBuilder extends AndroidInjector.Builder<CardsListActivity> {}
    }
}
