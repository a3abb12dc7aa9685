/*
 * Registers how UserIdsFragment gets injected. The subcomponent builder is bound into a map keyed
 * by the fragment class, and the subcomponent it builds draws its bindings from
 * SelfUserIdsPresenterCaster.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.self;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.user_ids.self.view.UserIdsFragment;

@Module(subcomponents = UserIdsFragmentModule.UserIdsFragmentSubcomponent.class)
public abstract class UserIdsFragmentModule {
  @Binds
  @IntoMap
  @FragmentKey(UserIdsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindInjector(UserIdsFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = SelfUserIdsPresenterCaster.class)
  public interface UserIdsFragmentSubcomponent extends AndroidInjector<UserIdsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UserIdsFragment> {}
  }
}
