package ir.mimelin.android.ui.profile.tabs.credit.self;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditFragment;

public abstract class CreditModule {
    /**
     * Injects one CreditFragment. Its Builder is seeded with that fragment, then built.
     */
    public interface CreditFragmentSubcomponent extends AndroidInjector<CreditFragment> {
        abstract class Builder extends AndroidInjector.Builder<CreditFragment> {
        }
    }
}
