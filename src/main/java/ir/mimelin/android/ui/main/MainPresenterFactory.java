/*
 * Supplies the main screen's presenter: get pulls a MainPresenter from the stored provider, passes
 * it through the helper module's asMainMvpPresenter, and returns the result typed as
 * MainMvpPresenter. The two static methods run the same two steps without a factory instance, one
 * starting from a provider and one from a presenter already in hand.
 */
package ir.mimelin.android.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.main.presenter.MainMvpPresenter;
import ir.mimelin.android.ui.main.presenter.MainPresenter;
import ir.mimelin.android.ui.main.view.ForceUpdateView;

import javax.inject.Provider;

public final class MainPresenterFactory implements Factory {
  private MainPresenterHelper module;
  private Provider<MainPresenter<ForceUpdateView>> presenterProvider;

  public MainPresenterFactory(MainPresenterHelper module, Provider<MainPresenter<ForceUpdateView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Every call goes back to the provider, so whether callers share one presenter depends on how
   * that provider is scoped.
   */
  @Override
public MainMvpPresenter<ForceUpdateView> get() {
    return getFromProvider(module, presenterProvider);
  }

  public static MainMvpPresenter<ForceUpdateView> getFromProvider(MainPresenterHelper module,
      Provider<MainPresenter<ForceUpdateView>> presenterProvider) {
     return checkedProvidePresenter(module, presenterProvider.get());
  }

  public static MainMvpPresenter<ForceUpdateView> checkedProvidePresenter(MainPresenterHelper module,
      MainPresenter<ForceUpdateView> presenter) {
     // A null from asMainMvpPresenter throws NullPointerException with this message, so null is never
     // returned.
     return Preconditions.checkNotNull(module.asMainMvpPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
