/*
 * Contributes SubcategoriesActivity to the activity injector map through a subcomponent that
 * installs SubcategoryPresenterCaster.
 */
package ir.mimelin.android.di.activity;

import android.app.Activity;
import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.SubcategoryPresenterCaster;

@Module(subcomponents = SubcategoriesActivityModule.SubcategoriesActivitySubcomponent.class)
public abstract class SubcategoriesActivityModule {
    @Binds
    @IntoMap
    @ActivityKey(SubcategoriesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SubcategoriesActivitySubcomponent.SubcategoriesActivityBuilder builder);

    @Subcomponent(modules = SubcategoryPresenterCaster.class)
    public interface SubcategoriesActivitySubcomponent extends AndroidInjector<SubcategoriesActivity> {
        @Subcomponent.Builder
        abstract
        class SubcategoriesActivityBuilder extends AndroidInjector.Builder<SubcategoriesActivity> {}
    }
}
