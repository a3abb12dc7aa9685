package ir.mimelin.android.ui.profile.tabs.others.self;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.others.self.view.OthersFragment;

public abstract class OthersFragmentModule {

    public interface OthersFragmentSubcomponent extends AndroidInjector<OthersFragment> {

        /**
         * As a member of an interface, this class is implicitly public and static.
         */
        abstract class Builder extends AndroidInjector.Builder<OthersFragment> {
        }
    }

}
