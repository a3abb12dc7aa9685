/*
 * Supplies a SubcategoryPresenter typed to its interface. Each get() goes through provide() and
 * the static helpers, pulling an implementation from presenterProvider and converting it with
 * module.asSubcategoryPresenter. A null from that conversion is turned into an exception rather
 * than returned.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter.SubcategoryPresenter;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter.SubcategoryPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoryView;

public final class SubcategoriesPresenterFactory implements Factory<SubcategoryPresenter<SubcategoryView>> {
  private SubcategoryPresenterCaster module;

  private javax.inject.Provider<SubcategoryPresenterImpl<SubcategoryView>> presenterProvider;

  public SubcategoriesPresenterFactory(SubcategoryPresenterCaster module, javax.inject.Provider<SubcategoryPresenterImpl<SubcategoryView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SubcategoryPresenter<SubcategoryView> get() {
    return provide();
  }

  public SubcategoryPresenter<SubcategoryView> provide() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  /**
   * provider.get() is invoked each time this runs, and nothing here caches the presenter.
   */
  public static SubcategoryPresenter<SubcategoryView> providePresenterFromProvider(SubcategoryPresenterCaster module, javax.inject.Provider<SubcategoryPresenterImpl<SubcategoryView>> provider) {
    return providePresenter(module, provider.get());
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with the message below when
   * asSubcategoryPresenter returns null, so a caller never gets null.
   */
  public static SubcategoryPresenter<SubcategoryView> providePresenter(SubcategoryPresenterCaster module, SubcategoryPresenterImpl<SubcategoryView> presenter) {
    return Preconditions.checkNotNull(module.asSubcategoryPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
