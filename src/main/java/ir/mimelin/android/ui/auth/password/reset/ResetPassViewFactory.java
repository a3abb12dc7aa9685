/*
 * Supplies the ResetPassFragment's presenter. get pulls a ResetPresenter from the provider, passes
 * it through the module's castPresenter, and returns that result typed as ResetMvpPresenter. b
 * returns whatever get returns.
 */
package ir.mimelin.android.ui.auth.password.reset;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.auth.password.reset.presenter.ResetMvpPresenter;
import ir.mimelin.android.ui.auth.password.reset.presenter.ResetPresenter;
import ir.mimelin.android.ui.auth.password.reset.view.ResetView;
import javax.inject.Provider;

public final class ResetPassViewFactory implements Factory {
  private ResetPresenterCaster module;

  private Provider<ResetPresenter<ResetView>> viewProvider;

  public ResetPassViewFactory(ResetPresenterCaster module,
      Provider<ResetPresenter<ResetView>> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  public Object b() {
    return get();
  }

  public ResetMvpPresenter<ResetView> get() {
    return proxyProvideView(module, viewProvider);
  }

  public static ResetMvpPresenter<ResetView> proxyProvideView(ResetPresenterCaster instance,
      Provider<ResetPresenter<ResetView>> viewProvider) {
    // The provider is asked again on every call, so whether callers share one presenter depends on
    // that provider's scope.
    return provideView(instance, viewProvider.get());
  }

  public static ResetMvpPresenter<ResetView> provideView(ResetPresenterCaster instance,
      ResetPresenter<ResetView> view) {
    // checkNotNull throws NullPointerException with this message when castPresenter returns null,
    // so null never reaches the fragment.
    return Preconditions.checkNotNull(instance.castPresenter(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
