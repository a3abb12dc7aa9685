/*
 * Sets up Dagger Android injection for MainActivity through one subcomponent. That subcomponent
 * installs eight modules, from MainPresenterHelper through UserIdsFragmentModule, drawn from the
 * main, vitrin, transactions, messages and profile packages.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.main.view.MainActivity;
import ir.mimelin.android.ui.main.MainPresenterHelper;
import ir.mimelin.android.ui.vitrin.VitrinFragmentModule;
import ir.mimelin.android.ui.transactions.TransactionsFragmentModule;
import ir.mimelin.android.ui.messages.MessagesModule;
import ir.mimelin.android.ui.profile.ProfileModule;
import ir.mimelin.android.ui.profile.tabs.credit.self.CreditModule;
import ir.mimelin.android.ui.profile.tabs.others.self.OthersFragmentModule;
import ir.mimelin.android.ui.profile.tabs.user_ids.self.UserIdsFragmentModule;

@Module(subcomponents = MainActivityModule.MainActivitySubcomponent.class)
public abstract class MainActivityModule {
    /**
     * The key is MainActivity.class. The dispatching injector uses it to find this builder
     * whenever a MainActivity is injected.
     */
    @Binds
    @IntoMap
    @ActivityKey(MainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MainActivitySubcomponent.MainActivityBuilder builder);

    /**
     * All eight modules are installed into one graph, so a type bound by two of them fails the
     * build. Objects injected beneath this subcomponent see the bindings of all eight plus those
     * of the parent.
     */
    @Subcomponent(modules = {MainPresenterHelper.class, VitrinFragmentModule.class, TransactionsFragmentModule.class,
            MessagesModule.class, ProfileModule.class, CreditModule.class, OthersFragmentModule.class,
            UserIdsFragmentModule.class})
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
        @Subcomponent.Builder
        abstract
        class MainActivityBuilder extends AndroidInjector.Builder<MainActivity> { }
    }
}
