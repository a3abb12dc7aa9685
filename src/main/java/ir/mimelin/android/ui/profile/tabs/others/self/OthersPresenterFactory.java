/*
 * Dagger factory that produces OthersMvpPresenter: on each call it obtains an OthersPresenterImpl
 * from the provider, passes it to PresenterCaster.asPresenter to get the MVP interface type, and
 * throws NullPointerException if that returns null. The instance methods only forward the stored
 * module and provider to the static ones.
 */
package ir.mimelin.android.ui.profile.tabs.others.self;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.others.self.presenter.OthersMvpPresenter;
import ir.mimelin.android.ui.profile.tabs.others.self.presenter.OthersPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.others.self.view.OthersMvpView;
import javax.inject.Provider;

public final class OthersPresenterFactory implements Factory {
  private PresenterCaster module;

  private Provider<OthersPresenterImpl<OthersMvpView>> presenterProvider;

  public OthersPresenterFactory(PresenterCaster module, Provider<OthersPresenterImpl<OthersMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Raw Factory requires an Object return; the value is the same as providePresenter().
   */
  @Override
  public Object get() {
    return providePresenter();
  }

  public OthersMvpPresenter<OthersMvpView> providePresenter() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  public static OthersMvpPresenter<OthersMvpView> providePresenterFromProvider(PresenterCaster module,
      Provider<OthersPresenterImpl<OthersMvpView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * Also callable with an impl already in hand.
   */
  public static OthersMvpPresenter<OthersMvpView> providePresenterChecked(
      PresenterCaster module, OthersPresenterImpl<OthersMvpView> presenter) {
    return Preconditions.checkNotNull(
      module.asPresenter(presenter), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
