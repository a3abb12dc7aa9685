/*
 * Dagger factory providing an AddNumberPresenter: a request goes from get() to providePresenter()
 * to the static providePresenterFromProvider, which fetches an AddNumberPresenterImpl from the
 * provider, then to providePresenterChecked, which casts it through AddNumberPresenterCaster and
 * throws NullPointerException on a null result.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.presenter.AddNumberPresenter;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.presenter.AddNumberPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberView;
import javax.inject.Provider;

public final class AddNumberPresenterFactory implements Factory {
  private AddNumberPresenterCaster module;

  private Provider<AddNumberPresenterImpl<AddNumberView>> presenterProvider;

  public AddNumberPresenterFactory(AddNumberPresenterCaster module,
      Provider<AddNumberPresenterImpl<AddNumberView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    return providePresenter();
  }

  public AddNumberPresenter<AddNumberView> providePresenter() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  /**
   * Static so the same lookup can run without building a factory instance; it reads the provider
   * once per call.
   */
  public static AddNumberPresenter<AddNumberView> providePresenterFromProvider(AddNumberPresenterCaster module,
      Provider<AddNumberPresenterImpl<AddNumberView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  public static AddNumberPresenter<AddNumberView> providePresenterChecked(
      AddNumberPresenterCaster module, AddNumberPresenterImpl<AddNumberView> presenter) {
    // The message is fixed; it does not name which module method returned null.
    return Preconditions.checkNotNull(
      module.asAddNumberPresenter(presenter), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
