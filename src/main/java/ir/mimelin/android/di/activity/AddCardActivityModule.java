/*
 * Registers AddCardActivity with Dagger's Android injection. The builder of a per-activity
 * subcomponent is bound into the factory map keyed by activity class, and that subcomponent
 * installs AddCardPresenterProvider for the activity's own graph.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity;
import ir.mimelin.android.ui.vitrin.cards.cards.add.AddCardPresenterProvider;

@Module(subcomponents = AddCardActivityModule.AddCardActivitySubcomponent.class)
public abstract class AddCardActivityModule {
    /**
     * Dagger fails at compile time if another module in the same graph also binds the
     * AddCardActivity key in this map.
     */
    @Binds
    @IntoMap
    @ActivityKey(AddCardActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AddCardActivitySubcomponent.AddCardActivityBuilder builder);

    @Subcomponent(modules = AddCardPresenterProvider.class)
    public interface AddCardActivitySubcomponent extends AndroidInjector<AddCardActivity> {
        @Subcomponent.Builder
        abstract
        class AddCardActivityBuilder extends AndroidInjector.Builder<AddCardActivity> {}
    }
}
