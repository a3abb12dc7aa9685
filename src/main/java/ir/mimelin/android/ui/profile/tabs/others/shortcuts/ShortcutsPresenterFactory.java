package ir.mimelin.android.ui.profile.tabs.others.shortcuts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.presenter.ShortcutsPresenter;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.presenter.ShortcutsPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsView;

/**
 * Hands out the presenter as its interface type. Each get() takes an implementation from
 * presenterProvider and passes it through module.cast.
 */
public final class ShortcutsPresenterFactory implements Factory<ShortcutsPresenter<ShortcutsView>> {
  private PresenterCaster module;

  private javax.inject.Provider<ShortcutsPresenterImpl<ShortcutsView>> presenterProvider;

  public ShortcutsPresenterFactory(PresenterCaster module, javax.inject.Provider<ShortcutsPresenterImpl<ShortcutsView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ShortcutsPresenter<ShortcutsView> get() {
    return provide();
  }

  public ShortcutsPresenter<ShortcutsView> provide() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  public static ShortcutsPresenter<ShortcutsView> providePresenterFromProvider(PresenterCaster module, javax.inject.Provider<ShortcutsPresenterImpl<ShortcutsView>> provider) {
    return providePresenter(module, provider.get());
  }

  /**
   * If cast returns null, this throws NullPointerException with the message below, so
   * null never reaches the activity.
   */
  public static ShortcutsPresenter<ShortcutsView> providePresenter(PresenterCaster module, ShortcutsPresenterImpl<ShortcutsView> presenter) {
    return Preconditions.checkNotNull(module.cast(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
