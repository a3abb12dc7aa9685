package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity;

public abstract class WithdrawalActivityModule {

    /**
     * Dagger uses this builder to inject each WithdrawalActivity instance it is given.
     */
    public interface WithdrawalActivitySubcomponent extends AndroidInjector<WithdrawalActivity> {
        abstract
        class WithdrawalActivityBuilder extends AndroidInjector.Builder<WithdrawalActivity> {}
    }
}
