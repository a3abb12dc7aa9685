/*
 * Registers how a ProfileFragment gets injected: a subcomponent builder is bound into the
 * fragment-injector map under the ProfileFragment class key. When a dispatching fragment injector
 * sees that class, it uses this builder to create the subcomponent that fills the fragment's
 * fields.
 */
package ir.mimelin.android.ui.profile;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.view.ProfileFragment;

@Module(subcomponents = ProfileModule.ProfileFragmentSubcomponent.class)
public abstract class ProfileModule {
    @Binds
    @IntoMap
    @FragmentKey(ProfileFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(ProfileFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent installs ProfilePresenterHelper, which supplies the presenter binding the
     * fragment needs.
     */
    @Subcomponent(modules = ProfilePresenterHelper.class)
    public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
        }
    }
}
