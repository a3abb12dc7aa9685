package ir.mimelin.android.ui.profile;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.view.ProfileFragment;

public abstract class ProfileModule {
    /**
     * Injects one ProfileFragment. Its Builder takes that fragment as the seed instance.
     */
    public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {
        abstract class Builder extends AndroidInjector.Builder<ProfileFragment> {
        }
    }
}
