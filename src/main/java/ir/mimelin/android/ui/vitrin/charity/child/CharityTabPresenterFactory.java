/*
 * Supplies the charity tab's presenter. provide() pulls a CharityTabPresenter from
 * presenterProvider, hands it to the module's asChildCharityPresenter and returns the result as a
 * CharityTabMvpPresenter. The static methods allow the same conversion from a provider or from a
 * presenter already built.
 */
package ir.mimelin.android.ui.vitrin.charity.child;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.charity.child.presenter.CharityTabMvpPresenter;
import ir.mimelin.android.ui.vitrin.charity.child.presenter.CharityTabPresenter;
import ir.mimelin.android.ui.vitrin.charity.child.view.CharityTabView;
import javax.inject.Provider;

public final class CharityTabPresenterFactory implements Factory {
  /**
   * Set only in the constructor; supplies the conversion applied to each presenter.
   */
  private  ChildCharityPresenterMapper module;

  private  Provider<CharityTabPresenter<CharityTabView>> presenterProvider;

  public CharityTabPresenterFactory(ChildCharityPresenterMapper module, Provider<CharityTabPresenter<CharityTabView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CharityTabMvpPresenter<CharityTabView> provide() {
    return provideFromProvider(module, presenterProvider);
  }

  public  static CharityTabMvpPresenter<CharityTabView> provideFromProvider(
      ChildCharityPresenterMapper module,
      Provider<CharityTabPresenter<CharityTabView>> presenterProvider) {
    // Calls the provider on every request, so whether a presenter is shared depends on the
    // provider's scope.
    return providePresenter(module, presenterProvider.get());
  }

  public static CharityTabMvpPresenter<CharityTabView> providePresenter(
      ChildCharityPresenterMapper module, CharityTabPresenter<CharityTabView> presenter) {
    // Throws NullPointerException with this message if asChildCharityPresenter returns null.
    return Preconditions.checkNotNull(module.asChildCharityPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
