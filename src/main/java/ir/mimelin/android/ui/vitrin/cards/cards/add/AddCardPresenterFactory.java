/*
 * Supplies AddCardMvpPresenter<AddCardView> built from a concrete AddCardPresenter: get calls
 * providePresenter, which passes the stored module and provider to the static
 * providePresenterFrom; that takes one presenter from presenterProvider, and
 * providePresenterChecked runs it through asAddCardPresenter, refusing a null outcome.
 */
package ir.mimelin.android.ui.vitrin.cards.cards.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.cards.cards.add.presenter.AddCardMvpPresenter;
import ir.mimelin.android.ui.vitrin.cards.cards.add.presenter.AddCardPresenter;
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardView;
import javax.inject.Provider;

public final class AddCardPresenterFactory implements Factory<AddCardMvpPresenter<AddCardView>> {
  private AddCardPresenterProvider module;

  private Provider<AddCardPresenter<AddCardView>> presenterProvider;

  public AddCardPresenterFactory(AddCardPresenterProvider module, Provider<AddCardPresenter<AddCardView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AddCardMvpPresenter<AddCardView> get() {
    return providePresenter();
  }

  public AddCardMvpPresenter<AddCardView> providePresenter() {
    return providePresenterFrom(module, presenterProvider);
  }

  /**
   * Usable without a factory instance; one presenterProvider.get() per call, so instance sharing
   * follows the provider.
   */
  public static AddCardMvpPresenter<AddCardView> providePresenterFrom(
      AddCardPresenterProvider module,
      Provider<AddCardPresenter<AddCardView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * A null from asAddCardPresenter raises NullPointerException with this message; a null presenter
   * argument reaches the module unchecked.
   */
  public static AddCardMvpPresenter<AddCardView> providePresenterChecked(
      AddCardPresenterProvider module, AddCardPresenter<AddCardView> presenter) {
    return Preconditions.checkNotNull(
        module.asAddCardPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
