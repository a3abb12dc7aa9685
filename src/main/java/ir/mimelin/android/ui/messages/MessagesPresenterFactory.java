/*
 * Supplies the messages screen's presenter: get takes a MessagesPresenterImpl from the stored
 * provider, passes it through the caster module's asMessagesPresenter, and returns it as the
 * MessagesPresenter interface. The static methods repeat these steps for callers that hold no
 * factory instance.
 */
package ir.mimelin.android.ui.messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.messages.presenter.MessagesPresenter;
import ir.mimelin.android.ui.messages.presenter.MessagesPresenterImpl;
import ir.mimelin.android.ui.messages.view.MessagesView;

import javax.inject.Provider;

public final class MessagesPresenterFactory implements Factory {
  private MessagesPresenterCaster module;
  private Provider<MessagesPresenterImpl<MessagesView>> presenterProvider;

  public MessagesPresenterFactory(MessagesPresenterCaster module,
      Provider<MessagesPresenterImpl<MessagesView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
public MessagesPresenter<MessagesView> get() {
    return getFromProvider(module, presenterProvider);
  }

  public static MessagesPresenter<MessagesView> getFromProvider(MessagesPresenterCaster module,
      Provider<MessagesPresenterImpl<MessagesView>> presenterProvider) {
     return checkedProvidePresenter(module, presenterProvider.get());
  }

  /**
   * If asMessagesPresenter returns null, this throws NullPointerException with the message below,
   * so a null presenter never reaches the fragment.
   */
  public static MessagesPresenter<MessagesView> checkedProvidePresenter(MessagesPresenterCaster module,
      MessagesPresenterImpl<MessagesView> presenter) {
     return Preconditions.checkNotNull(module.asMessagesPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
