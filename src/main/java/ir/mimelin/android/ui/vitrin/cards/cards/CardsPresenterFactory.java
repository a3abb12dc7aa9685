/*
 * Turns a concrete CardsPresenter into the CardsMvpPresenter<CardsView> interface: get and
 * providePresenter forward to the static providePresenterFrom, which fetches one presenter from
 * presenterProvider and gives it to providePresenterChecked, where asCardsPresenter converts it
 * and a null result is rejected.
 */
package ir.mimelin.android.ui.vitrin.cards.cards;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.cards.cards.presenter.CardsMvpPresenter;
import ir.mimelin.android.ui.vitrin.cards.cards.presenter.CardsPresenter;
import ir.mimelin.android.ui.vitrin.cards.cards.view.CardsView;
import javax.inject.Provider;

public final class CardsPresenterFactory implements Factory<CardsMvpPresenter<CardsView>> {
  private CardsPresenterProvider module;

  /**
   * Consulted on every get; this factory keeps no instance, so reuse depends on the provider's
   * scope.
   */
  private Provider<CardsPresenter<CardsView>> presenterProvider;

  public CardsPresenterFactory(CardsPresenterProvider module, Provider<CardsPresenter<CardsView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public CardsMvpPresenter<CardsView> get() {
    return providePresenter();
  }

  public CardsMvpPresenter<CardsView> providePresenter() {
    return providePresenterFrom(module, presenterProvider);
  }

  public static CardsMvpPresenter<CardsView> providePresenterFrom(
      CardsPresenterProvider module,
      Provider<CardsPresenter<CardsView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * Throws NullPointerException with this message if asCardsPresenter returns null; the argument
   * itself is not checked.
   */
  public static CardsMvpPresenter<CardsView> providePresenterChecked(
      CardsPresenterProvider module, CardsPresenter<CardsView> presenter) {
    return Preconditions.checkNotNull(
        module.asCardsPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
