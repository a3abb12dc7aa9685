package ir.mimelin.android.di.activity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import ir.mimelin.android.ui.vitrin.bill.BarcodeScanActivity;
import ir.mimelin.android.ui.vitrin.bill.mobile.MobileServiceFragmentModule;
import ir.mimelin.android.ui.vitrin.bill.services.BillServiceFragmentModule;

/**
 * The activities that Dagger injects: each has its subcomponent in this package
 * ({@code XActivityModule}), included here. The bill tabs' subcomponents stand beside them, so the
 * bill screen's fragment injector holds them. The two screens without a subcomponent of their own
 * keep their {@code @ContributesAndroidInjector} entries.
 */
@Module(includes = {AddCreditActivityModule.class, AuthorizeActivityModule.class, WithdrawalActivityModule.class,
        EditUserInfoActivityModule.class, ChangePasswordActivityModule.class, CrispActivityModule.class,
        NumbersActivityModule.class, AddNumberActivityModule.class, ShortcutsActivityModule.class,
        AddUserIdActivityModule.class, SubcategoriesActivityModule.class, MobileNetAndChargeActivityModule.class,
        CardsListActivityModule.class, AddCardActivityModule.class, AddShebaActivityModule.class,
        PayingTheBillActivityModule.class, MobileServiceFragmentModule.class, BillServiceFragmentModule.class,
        CharityActivityModule.class, MoneyTransferActivityModule.class, MainActivityModule.class,
        SplashActivityModule.class, AuthActivityModule.class})
public abstract class ActivityBuilder {

    @ContributesAndroidInjector
    abstract ir.mimelin.android.ui.messages.view.ShowMessageActivity bindShowMessageActivity();

    @ContributesAndroidInjector
    abstract BarcodeScanActivity bindBarcodeScanActivity();

}
