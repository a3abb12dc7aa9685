/*
 * Gives CharityActivity its injector factory entry. Each injection builds a
 * CharityActivitySubcomponent carrying CharityPresenterMapper and CharityTabFragmentModule.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.vitrin.charity.view.CharityActivity;
import ir.mimelin.android.ui.vitrin.charity.CharityPresenterMapper;
import ir.mimelin.android.ui.vitrin.charity.child.CharityTabFragmentModule;

@Module(subcomponents = CharityActivityModule.CharityActivitySubcomponent.class)
public abstract class CharityActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(CharityActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CharityActivitySubcomponent.CharityActivityBuilder builder);

    /**
     * Both modules share one graph, so a type bound in both would clash and fail the build.
     * Anything nested under this subcomponent can use bindings from either module.
     */
    @Subcomponent(modules = {CharityPresenterMapper.class, CharityTabFragmentModule.class})
    public interface CharityActivitySubcomponent extends AndroidInjector<CharityActivity> {
        @Subcomponent.Builder
        abstract
        class CharityActivityBuilder extends AndroidInjector.Builder<CharityActivity> { }
    }
}
