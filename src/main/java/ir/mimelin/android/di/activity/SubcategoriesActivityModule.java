package ir.mimelin.android.di.activity;

import dagger.android.AndroidInjector;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity;

public abstract class SubcategoriesActivityModule {

    /**
     * Dagger uses this builder to inject each SubcategoriesActivity instance it is given.
     */
    public interface SubcategoriesActivitySubcomponent extends AndroidInjector<SubcategoriesActivity> {
        abstract
        class SubcategoriesActivityBuilder extends AndroidInjector.Builder<SubcategoriesActivity> {}
    }
}
