/*
 * Supplies the ForgotFragment's presenter. get pulls a ForgotPresenter from the provider, passes
 * it through the module's toPresenter, and returns that result typed as ForgotMvpPresenter. b
 * returns whatever get returns.
 */
package ir.mimelin.android.ui.auth.password.forgot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.auth.password.forgot.presenter.ForgotMvpPresenter;
import ir.mimelin.android.ui.auth.password.forgot.presenter.ForgotPresenter;
import ir.mimelin.android.ui.auth.password.forgot.view.ForgotView;
import javax.inject.Provider;

public final class ForgotViewFactory implements Factory {
  private ForgotPasswordPresenterCaster module;

  private Provider<ForgotPresenter<ForgotView>> viewProvider;

  public ForgotViewFactory(ForgotPasswordPresenterCaster module,
      Provider<ForgotPresenter<ForgotView>> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  public Object b() {
    return get();
  }

  public ForgotMvpPresenter<ForgotView> get() {
    // The instance path and the static proxyProvideView path end in the same provideView, so both
    // yield the same kind of result.
    return proxyProvideView(module, viewProvider);
  }

  public static ForgotMvpPresenter<ForgotView> proxyProvideView(
      ForgotPasswordPresenterCaster instance,
      Provider<ForgotPresenter<ForgotView>> viewProvider) {
    // The provider is asked again on every call, so whether callers share one presenter depends on
    // that provider's scope.
    return provideView(instance, viewProvider.get());
  }

  public static ForgotMvpPresenter<ForgotView> provideView(ForgotPasswordPresenterCaster instance,
      ForgotPresenter<ForgotView> view) {
    // checkNotNull throws NullPointerException with this message when toPresenter returns null.
    return Preconditions.checkNotNull(instance.toPresenter(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
