/*
 * Supplies the VerifyFragment's presenter. get pulls a VerifyPresenter from the provider, passes
 * it through the module's cast, and returns that result typed as VerifyMvpPresenter. b returns
 * whatever get returns.
 */
package ir.mimelin.android.ui.auth.verify;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.auth.verify.presenter.VerifyMvpPresenter;
import ir.mimelin.android.ui.auth.verify.presenter.VerifyPresenter;
import ir.mimelin.android.ui.auth.verify.view.VerifyView;
import javax.inject.Provider;

public final class VerifyViewFactory implements Factory {
  private VerifyPresenterCaster module;

  private Provider<VerifyPresenter<VerifyView>> viewProvider;

  public VerifyViewFactory(VerifyPresenterCaster module, Provider<VerifyPresenter<VerifyView>> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  public Object b() {
    return get();
  }

  public VerifyMvpPresenter<VerifyView> get() {
    return proxyProvideView(module, viewProvider);
  }

  public static VerifyMvpPresenter<VerifyView> proxyProvideView(VerifyPresenterCaster instance,
      Provider<VerifyPresenter<VerifyView>> viewProvider) {
    // The provider is asked again on every call, so whether callers share one presenter depends on
    // that provider's scope.
    return provideView(instance, viewProvider.get());
  }

  public static VerifyMvpPresenter<VerifyView> provideView(VerifyPresenterCaster instance,
      VerifyPresenter<VerifyView> view) {
    // checkNotNull throws NullPointerException with this message when cast returns null, so null
    // never reaches the fragment.
    return Preconditions.checkNotNull(instance.cast(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
