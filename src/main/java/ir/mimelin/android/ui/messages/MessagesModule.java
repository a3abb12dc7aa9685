/*
 * Registers how a MessagesFragment gets injected: a subcomponent is declared for the fragment, and
 * its builder is bound into the fragment-injector map under the MessagesFragment class key. A
 * DispatchingAndroidInjector<Fragment> then finds that builder by the fragment's class.
 */
package ir.mimelin.android.ui.messages;

import android.support.v4.app.Fragment;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.messages.view.MessagesFragment;

@Module(subcomponents = MessagesModule.MessagesFragmentSubcomponent.class)
public abstract class MessagesModule {
    @Binds
    @IntoMap
    @FragmentKey(MessagesFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindInjector(MessagesFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent installs MessagesPresenterCaster, so the fragment's presenter binding comes
     * from that module.
     */
    @Subcomponent(modules = MessagesPresenterCaster.class)
    public interface MessagesFragmentSubcomponent extends AndroidInjector<MessagesFragment> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessagesFragment> {
        }
    }

}
