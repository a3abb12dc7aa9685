/*
 * Binds EditUserInfoActivity's subcomponent builder into the activity injector map. The
 * subcomponent installs EditUserPresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity;
import ir.mimelin.android.ui.profile.tabs.others.edituser.EditUserPresenterCaster;

@Module(subcomponents = EditUserInfoActivityModule.EditUserInfoActivitySubcomponent.class)
public abstract class EditUserInfoActivityModule {
    /**
     * Dagger rejects at compile time any second binding for the EditUserInfoActivity key in this
     * map.
     */
    @Binds
    @IntoMap
    @ActivityKey(EditUserInfoActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            EditUserInfoActivitySubcomponent.EditUserInfoActivityBuilder builder);

    @Subcomponent(modules = EditUserPresenterCaster.class)
    public interface EditUserInfoActivitySubcomponent extends AndroidInjector<EditUserInfoActivity> {
        /**
         * The builder's generated create method seeds the activity, which makes
         * EditUserInfoActivity itself available to bindings in EditUserPresenterCaster.
         */
        @Subcomponent.Builder
        abstract
        class EditUserInfoActivityBuilder extends AndroidInjector.Builder<EditUserInfoActivity> {}
    }
}
