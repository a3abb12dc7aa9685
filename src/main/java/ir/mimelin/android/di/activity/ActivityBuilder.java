package ir.mimelin.android.di.activity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditPresenterHelper;
import ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity;
import ir.mimelin.android.ui.vitrin.phone.code.ChargeCodeFragmentModule;
import ir.mimelin.android.ui.vitrin.phone.direct.DirectChargeFragmentModule;
import ir.mimelin.android.ui.vitrin.phone.internet.InternetFragmentBindingModule;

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
}
