/*
 * Wires AddCreditActivity into the Dagger Android injector map, so that injecting it creates a
 * fresh AddCreditActivitySubcomponent with AddCreditPresenterHelper installed.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditActivity;
import ir.mimelin.android.ui.profile.tabs.credit.addcredit.AddCreditPresenterHelper;

@Module(subcomponents = AddCreditActivityModule.AddCreditActivitySubcomponent.class)
public abstract class AddCreditActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(AddCreditActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AddCreditActivitySubcomponent.AddCreditActivityBuilder builder);

    @Subcomponent(modules = AddCreditPresenterHelper.class)
    public interface AddCreditActivitySubcomponent extends AndroidInjector<AddCreditActivity> {
        @Subcomponent.Builder
        abstract
        class AddCreditActivityBuilder extends AndroidInjector.Builder<AddCreditActivity> {}
    }
}
