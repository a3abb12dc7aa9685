/*
 * Dagger factory for NumbersPresenter: it keeps the NumbersPresenterCaster module and a provider
 * of NumbersPresenterImpl, and on each request pulls an impl from the provider, converts it with
 * asNumbersPresenter, and fails with NullPointerException when the conversion returns null.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.others.numbers.presenter.NumbersPresenter;
import ir.mimelin.android.ui.profile.tabs.others.numbers.presenter.NumbersPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersView;
import javax.inject.Provider;

public final class NumbersPresenterFactory implements Factory {
  private NumbersPresenterCaster module;

  private Provider<NumbersPresenterImpl<NumbersView>> presenterProvider;

  public NumbersPresenterFactory(NumbersPresenterCaster module, Provider<NumbersPresenterImpl<NumbersView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The Object return type comes from the raw Factory interface; typed callers can use
   * providePresenter() instead.
   */
  @Override
  public Object get() {
    return providePresenter();
  }

  public NumbersPresenter<NumbersView> providePresenter() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  public static NumbersPresenter<NumbersView> providePresenterFromProvider(NumbersPresenterCaster module,
      Provider<NumbersPresenterImpl<NumbersView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * The Preconditions check turns a null from the module into an immediate exception rather than
   * passing null on.
   */
  public static NumbersPresenter<NumbersView> providePresenterChecked(
      NumbersPresenterCaster module, NumbersPresenterImpl<NumbersView> presenter) {
    return Preconditions.checkNotNull(
      module.asNumbersPresenter(presenter), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
