/*
 * Supplies the direct-charge presenter for a DirectPackageView. provide() gets a
 * DirectChargePresenter2 from presenterProvider, passes it to the module's cast and returns the
 * result as a DirectChargePresenter. get(), provideFromProvider and providePresenter are nested
 * layers of that one path, and the statics need no factory instance.
 */
package ir.mimelin.android.ui.vitrin.phone.direct;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.phone.direct.presenter.DirectChargePresenter;
import ir.mimelin.android.ui.vitrin.phone.direct.presenter.DirectChargePresenter2;
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectPackageView;
import javax.inject.Provider;

/**
 * Exposes DirectChargePresenter2 under the DirectChargePresenter type by passing it through the
 * module's cast.
 */
public final class DirectChargePresenterFactory implements Factory {
  private  DirectPresenterCaster module;

  /**
   * The provider gives DirectChargePresenter2, while callers receive a DirectChargePresenter, so
   * the type change happens entirely inside the module's cast method.
   */
  private  Provider<DirectChargePresenter2<DirectPackageView>> presenterProvider;

  public DirectChargePresenterFactory(DirectPresenterCaster module,
      Provider<DirectChargePresenter2<DirectPackageView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * Each call runs the whole path again: it asks the provider, converts the result and checks it
   * for null.
   */
  public DirectChargePresenter<DirectPackageView> provide() {
    return provideFromProvider(module, presenterProvider);
  }

  public  static DirectChargePresenter<DirectPackageView> provideFromProvider(
      DirectPresenterCaster module,
      Provider<DirectChargePresenter2<DirectPackageView>> presenterProvider) {
    // A new presenter comes back per call only if the provider creates one on each get().
    return providePresenter(module, presenterProvider.get());
  }

  public static DirectChargePresenter<DirectPackageView> providePresenter(
      DirectPresenterCaster module, DirectChargePresenter2<DirectPackageView> presenter) {
    // A null from cast throws NullPointerException with this message instead of being passed to
    // the caller.
    return Preconditions.checkNotNull(module.cast(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
