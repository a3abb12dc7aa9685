package ir.mimelin.android.di.activity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditPresenterHelper;
import ir.mimelin.android.ui.vitrin.charity.CharityPresenterMapper;
import ir.mimelin.android.ui.vitrin.charity.child.CharityTabFragmentModule;
import ir.mimelin.android.ui.vitrin.charity.view.CharityActivity;

/**
 * The activities and widget services that Dagger injects: each screen adds its
 * {@code @ContributesAndroidInjector abstract XActivity bindXActivity();} here as it joins the build.
 */
@Module
public abstract class ActivityBuilder {

    @ContributesAndroidInjector(modules = AddCreditPresenterHelper.class)
    abstract AddCreditActivity bindAddCreditActivity();

    @ContributesAndroidInjector(modules = {CharityPresenterMapper.class, CharityTabFragmentModule.class})
    abstract CharityActivity bindCharityActivity();
}
