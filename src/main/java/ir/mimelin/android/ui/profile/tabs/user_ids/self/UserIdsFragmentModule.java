package ir.mimelin.android.ui.profile.tabs.user_ids.self;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.user_ids.self.view.UserIdsFragment;

public abstract class UserIdsFragmentModule {

  public interface UserIdsFragmentSubcomponent extends AndroidInjector<UserIdsFragment> {
    /**
     * Because it is declared inside an interface, this Builder is implicitly public and static.
     */
    abstract class Builder extends AndroidInjector.Builder<UserIdsFragment> {}
  }
}
