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

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.credit.authorize.PresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeActivity bindAuthorizeActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.credit.withdrawal.PresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity bindWithdrawalActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.others.edituser.EditUserPresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity bindEditUserInfoActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.others.changepass.PresenterCasts.class)
    abstract ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordActivity bindChangePasswordActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.others.crisp.CrispPresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.others.crisp.CrispActivity bindCrispActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.others.numbers.NumbersPresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersActivity bindNumbersActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.others.numbers.add.AddNumberPresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberActivity bindAddNumberActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.others.shortcuts.PresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsActivity bindShortcutsActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.user_ids.add.AddUserIdPresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity bindAddUserIdActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.SubcategoryPresenterCaster.class)
    abstract ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity bindSubcategoriesActivity();

    @ContributesAndroidInjector
    abstract ir.mimelin.android.ui.messages.view.ShowMessageActivity bindShowMessageActivity();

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

    @ContributesAndroidInjector(modules = {CharityPresenterMapper.class, CharityTabFragmentModule.class})
    abstract CharityActivity bindCharityActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.vitrin.moneytransfer.MoneyTransferPresenterCaster.class)
    abstract ir.mimelin.android.ui.vitrin.moneytransfer.view.MoneyTransferActivity bindMoneyTransferActivity();

    @ContributesAndroidInjector(modules = {ir.mimelin.android.ui.main.MainPresenterHelper.class, ir.mimelin.android.ui.vitrin.VitrinFragmentModule.class,
            ir.mimelin.android.ui.transactions.TransactionsFragmentModule.class, ir.mimelin.android.ui.messages.MessagesModule.class,
            ir.mimelin.android.ui.profile.ProfileModule.class, ir.mimelin.android.ui.profile.tabs.credit.self.CreditModule.class,
            ir.mimelin.android.ui.profile.tabs.others.self.OthersFragmentModule.class, ir.mimelin.android.ui.profile.tabs.user_ids.self.UserIdsFragmentModule.class})
    abstract ir.mimelin.android.ui.main.view.MainActivity bindMainActivity();

    @ContributesAndroidInjector(modules = ir.mimelin.android.ui.splash.SplashPresenterProvider.class)
    abstract ir.mimelin.android.ui.splash.view.SplashActivity bindSplashActivity();

    @ContributesAndroidInjector(modules = {ir.mimelin.android.ui.auth.login.LoginFragmentModule.class,
            ir.mimelin.android.ui.auth.signup.SignUpFragmentModule.class, ir.mimelin.android.ui.injection.VerifyFragmentModule.class,
            ir.mimelin.android.ui.auth.password.forgot.ForgotFragmentModule.class,
            ir.mimelin.android.ui.auth.password.reset.ResetPassFragmentModule.class})
    abstract ir.mimelin.android.ui.auth.AuthActivity bindAuthActivity();

}
