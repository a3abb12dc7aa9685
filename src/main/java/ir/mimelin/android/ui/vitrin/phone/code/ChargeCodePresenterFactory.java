/*
 * Supplies the charge-code presenter. provide() obtains a ChargeCodePresenter from
 * presenterProvider, hands it to the module's asChargeCodePresenter and returns the result as a
 * ChargeCodeMvpPresenter. The static methods cover the same conversion, starting either from a
 * provider or from a presenter already in hand.
 */
package ir.mimelin.android.ui.vitrin.phone.code;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.phone.code.presenter.ChargeCodeMvpPresenter;
import ir.mimelin.android.ui.vitrin.phone.code.presenter.ChargeCodePresenter;
import ir.mimelin.android.ui.vitrin.phone.code.view.ChargeCodeView;
import javax.inject.Provider;

public final class ChargeCodePresenterFactory implements Factory {
  private  ChargeCodePresenterHelper module;

  /**
   * Read on each provide() call rather than once, so every request reaches the provider.
   */
  private  Provider<ChargeCodePresenter<ChargeCodeView>> presenterProvider;

  public ChargeCodePresenterFactory(
      ChargeCodePresenterHelper module,
      Provider<ChargeCodePresenter<ChargeCodeView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ChargeCodeMvpPresenter<ChargeCodeView> provide() {
    return provideFromProvider(module, presenterProvider);
  }

  public  static ChargeCodeMvpPresenter<ChargeCodeView> provideFromProvider(
      ChargeCodePresenterHelper module,
      Provider<ChargeCodePresenter<ChargeCodeView>> presenterProvider) {
    // Whether repeated calls return the same presenter depends on the provider, not on this
    // factory.
    return providePresenter(module, presenterProvider.get());
  }

  public static ChargeCodeMvpPresenter<ChargeCodeView> providePresenter(
      ChargeCodePresenterHelper module, ChargeCodePresenter<ChargeCodeView> presenter) {
    // If asChargeCodePresenter returns null, this throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(module.asChargeCodePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
