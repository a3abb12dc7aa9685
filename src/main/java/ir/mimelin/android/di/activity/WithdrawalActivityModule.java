/*
 * Maps WithdrawalActivity to the builder of its subcomponent, so Dagger Android can inject it with
 * PresenterCaster's bindings.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalActivity;
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.PresenterCaster;

@Module(subcomponents = WithdrawalActivityModule.WithdrawalActivitySubcomponent.class)
public abstract class WithdrawalActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(WithdrawalActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            WithdrawalActivitySubcomponent.WithdrawalActivityBuilder builder);

    /**
     * The import resolves PresenterCaster to the credit.withdrawal class. AuthorizeActivityModule
     * and ShortcutsActivityModule install other classes with the same simple name.
     */
    @Subcomponent(modules = PresenterCaster.class)
    public interface WithdrawalActivitySubcomponent extends AndroidInjector<WithdrawalActivity> {
        @Subcomponent.Builder
        abstract
        class WithdrawalActivityBuilder extends AndroidInjector.Builder<WithdrawalActivity> {}
    }
}
