/*
 * Supplies an internet package presenter on request. get asks the stored provider for a presenter
 * implementation, passes it to the caster module's toPresenter, and returns the result as the
 * presenter interface. The static methods run the same conversion without needing an instance.
 */
package ir.mimelin.android.ui.vitrin.phone.internet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.phone.internet.presenter.InternetPackagePresenter;
import ir.mimelin.android.ui.vitrin.phone.internet.presenter.InternetPackagePresenterImpl;
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackageView;
import javax.inject.Provider;

/** Supplies the internet package presenter through {@link InternetPresenterCaster}. */
public final class InternetProvider implements Factory {
  private InternetPresenterCaster module;
  private Provider<InternetPackagePresenterImpl<InternetPackageView>> provider;

  public InternetProvider(InternetPresenterCaster module, Provider<InternetPackagePresenterImpl<InternetPackageView>> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Returns a plain Object because the class implements the raw Factory type.
   */
  @Override
  public Object get() {
    return provideInternet();
  }

  public InternetPackagePresenter<InternetPackageView> provideInternet() {
    return provideInternetFromProvider(module, provider);
  }

  public static InternetPackagePresenter<InternetPackageView> provideInternetFromProvider(
      InternetPresenterCaster instance,
      Provider<InternetPackagePresenterImpl<InternetPackageView>> provider) {
    // Each request calls provider.get() once and hands that value to the module.
    return provideInternetFromInstance(instance, provider.get());
  }

  public static InternetPackagePresenter<InternetPackageView> provideInternetFromInstance(
      InternetPresenterCaster instance, InternetPackagePresenterImpl<InternetPackageView> custom) {
    // A null from toPresenter is never returned; checkNotNull throws a NullPointerException with
    // this message instead.
    return Preconditions.checkNotNull(instance.toPresenter(custom), "Cannot return null from a non-@Nullable @Provides method");
  }
}
