/*
 * Builds the charity screen's presenter holder. provide() takes a CharityPresenter from
 * presenterProvider, passes it to the module's asCharityPresenter and returns that result as a
 * CharityPresenterHolder. get(), provideFromProvider and providePresenter are successive layers of
 * this one path.
 */
package ir.mimelin.android.ui.vitrin.charity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.charity.presenter.CharityPresenter;
import ir.mimelin.android.ui.vitrin.charity.presenter.CharityPresenterHolder;
import ir.mimelin.android.ui.vitrin.charity.view.CharityView;
import javax.inject.Provider;

public final class CharityPresenterFactory implements Factory {
  private  CharityPresenterMapper module;

  private  Provider<CharityPresenter<CharityView>> presenterProvider;

  public CharityPresenterFactory(CharityPresenterMapper module, Provider<CharityPresenter<CharityView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public CharityPresenterHolder<CharityView> provide() {
    return provideFromProvider(module, presenterProvider);
  }

  public  static CharityPresenterHolder<CharityView> provideFromProvider(
      CharityPresenterMapper module, Provider<CharityPresenter<CharityView>> presenterProvider) {
    // Asks the provider again on every call, so instance reuse is decided by the provider's scope.
    return providePresenter(module, presenterProvider.get());
  }

  public static CharityPresenterHolder<CharityView> providePresenter(CharityPresenterMapper module,
      CharityPresenter<CharityView> presenter) {
    // A null from asCharityPresenter becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.asCharityPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
