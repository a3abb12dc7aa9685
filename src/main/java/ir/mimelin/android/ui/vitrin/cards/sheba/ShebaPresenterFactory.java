/*
 * Yields ShebaMvpPresenter<ShebaView> on request: get forwards to providePresenter and then to the
 * static providePresenterFrom, which pulls one concrete presenter from presenterProvider and gives
 * it to providePresenterChecked for conversion and a non-null check.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.cards.sheba.presenter.ShebaMvpPresenter;
import ir.mimelin.android.ui.vitrin.cards.sheba.presenter.ShebaPresenter;
import ir.mimelin.android.ui.vitrin.cards.sheba.view.ShebaView;
import javax.inject.Provider;

/**
 * Provides ShebaMvpPresenter from the concrete ShebaPresenter via the module's provideShebaPresenter.
 */
public final class ShebaPresenterFactory implements Factory<ShebaMvpPresenter<ShebaView>> {
  private ShebaPresenterCaster module;

  /**
   * Read on every get and never cached by this factory, so presenter reuse comes only from the
   * provider's scope.
   */
  private Provider<ShebaPresenter<ShebaView>> presenterProvider;

  public ShebaPresenterFactory(ShebaPresenterCaster module, Provider<ShebaPresenter<ShebaView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ShebaMvpPresenter<ShebaView> get() {
    return providePresenter();
  }

  public ShebaMvpPresenter<ShebaView> providePresenter() {
    return providePresenterFrom(module, presenterProvider);
  }

  public static ShebaMvpPresenter<ShebaView> providePresenterFrom(
      ShebaPresenterCaster module,
      Provider<ShebaPresenter<ShebaView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * Throws NullPointerException with this message when provideShebaPresenter returns null; the
   * presenter argument is passed on unchecked.
   */
  public static ShebaMvpPresenter<ShebaView> providePresenterChecked(
      ShebaPresenterCaster module, ShebaPresenter<ShebaView> presenter) {
    return Preconditions.checkNotNull(
        module.provideShebaPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
