package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity;

public abstract class MoneyTransferActivityModule {

    /**
     * Dagger uses this builder to inject each MoneyTransferActivity instance it is given.
     */
    public interface MoneyTransferActivitySubcomponent extends AndroidInjector<MoneyTransferActivity> {
        abstract
        class MoneyTransferActivityBuilder extends AndroidInjector.Builder<MoneyTransferActivity> { }
    }

}
