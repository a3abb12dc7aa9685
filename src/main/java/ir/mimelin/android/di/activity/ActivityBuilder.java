package ir.mimelin.android.di.activity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditPresenterHelper;
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.CardsFragmentModule;
import ir.mimelin.android.ui.vitrin.cards.cards.add.AddCardPresenterProvider;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import ir.mimelin.android.ui.vitrin.cards.sheba.ShebaFragmentModule;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.ShebaAddPresenterCaster;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaActivity;

/**
 * The activities and widget services that Dagger injects: each screen adds its
 * {@code @ContributesAndroidInjector abstract XActivity bindXActivity();} here as it joins the build.
 */
@Module
public abstract class ActivityBuilder {

    @ContributesAndroidInjector(modules = AddCreditPresenterHelper.class)
    abstract AddCreditActivity bindAddCreditActivity();

    @ContributesAndroidInjector(modules = {CardsFragmentModule.class, ShebaFragmentModule.class})
    abstract CardsListActivity bindCardsListActivity();

    @ContributesAndroidInjector(modules = AddCardPresenterProvider.class)
    abstract AddCardActivity bindAddCardActivity();

    @ContributesAndroidInjector(modules = ShebaAddPresenterCaster.class)
    abstract AddShebaActivity bindAddShebaActivity();
}
