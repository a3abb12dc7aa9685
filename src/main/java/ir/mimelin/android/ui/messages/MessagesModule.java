package ir.mimelin.android.ui.messages;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.messages.view.MessagesFragment;

public abstract class MessagesModule {
    /**
     * Injects one MessagesFragment. Its Builder is seeded with that fragment before build.
     */
    public interface MessagesFragmentSubcomponent extends AndroidInjector<MessagesFragment> {
        abstract class Builder extends AndroidInjector.Builder<MessagesFragment> {
        }
    }

}
