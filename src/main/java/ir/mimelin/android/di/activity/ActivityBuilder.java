package ir.mimelin.android.di.activity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditPresenterHelper;
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity;
import ir.mimelin.android.ui.vitrin.phone.code.ChargeCodeFragmentModule;
import ir.mimelin.android.ui.vitrin.phone.direct.DirectChargeFragmentModule;
import ir.mimelin.android.ui.vitrin.phone.internet.InternetFragmentBindingModule;
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.CardsFragmentModule;
import ir.mimelin.android.ui.vitrin.cards.cards.add.AddCardPresenterProvider;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import ir.mimelin.android.ui.vitrin.cards.sheba.ShebaFragmentModule;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.ShebaAddPresenterCaster;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaActivity;
import ir.mimelin.android.ui.vitrin.bill.BarcodeScanActivity;
import ir.mimelin.android.ui.vitrin.bill.PayingTheBillActivity;
import ir.mimelin.android.ui.vitrin.bill.mobile.MobileServicePresenterCaster;
import ir.mimelin.android.ui.vitrin.bill.mobile.view.MobileServiceFragment;
import ir.mimelin.android.ui.vitrin.bill.services.BillServicePresenterCaster;
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceFragment;

/**
 * The activities and widget services that Dagger injects: each screen adds its
 * {@code @ContributesAndroidInjector abstract XActivity bindXActivity();} here as it joins the build.
 */
@Module
public abstract class ActivityBuilder {

    @ContributesAndroidInjector(modules = AddCreditPresenterHelper.class)
    abstract AddCreditActivity bindAddCreditActivity();

    @ContributesAndroidInjector(modules = {ChargeCodeFragmentModule.class, InternetFragmentBindingModule.class, DirectChargeFragmentModule.class})
    abstract MobileNetAndChargeActivity bindMobileNetAndChargeActivity();

    @ContributesAndroidInjector(modules = {CardsFragmentModule.class, ShebaFragmentModule.class})
    abstract CardsListActivity bindCardsListActivity();

    @ContributesAndroidInjector(modules = AddCardPresenterProvider.class)
    abstract AddCardActivity bindAddCardActivity();

    @ContributesAndroidInjector(modules = ShebaAddPresenterCaster.class)
    abstract AddShebaActivity bindAddShebaActivity();

    @ContributesAndroidInjector
    abstract PayingTheBillActivity bindPayingTheBillActivity();

    @ContributesAndroidInjector(modules = MobileServicePresenterCaster.class)
    abstract MobileServiceFragment bindMobileServiceFragment();

    @ContributesAndroidInjector(modules = BillServicePresenterCaster.class)
    abstract BillServiceFragment bindBillServiceFragment();

    @ContributesAndroidInjector
    abstract BarcodeScanActivity bindBarcodeScanActivity();
}
