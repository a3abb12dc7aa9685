/*
 * Supplies the LoginFragment's presenter. get pulls a LoginPresenter from the provider, passes it
 * through the module's toPresenter, and returns that result typed as LoginMvpPresenter. b returns
 * whatever get returns.
 */
package ir.mimelin.android.ui.auth.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.auth.login.presenter.LoginMvpPresenter;
import ir.mimelin.android.ui.auth.login.presenter.LoginPresenter;
import ir.mimelin.android.ui.auth.login.view.LoginView;
import javax.inject.Provider;

public final class LoginViewFactory implements Factory {
  private LoginPresenterCaster module;

  private Provider<LoginPresenter<LoginView>> viewProvider;

  public LoginViewFactory(LoginPresenterCaster module, Provider<LoginPresenter<LoginView>> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  public Object b() {
    return get();
  }

  public LoginMvpPresenter<LoginView> get() {
    return proxyProvideView(module, viewProvider);
  }

  public static LoginMvpPresenter<LoginView> proxyProvideView(LoginPresenterCaster instance, Provider<LoginPresenter<LoginView>> viewProvider) {
    // The provider is asked again on every call, so whether callers share one presenter depends on
    // that provider's scope.
    return provideView(instance, viewProvider.get());
  }

  public static LoginMvpPresenter<LoginView> provideView(LoginPresenterCaster instance, LoginPresenter<LoginView> view) {
    // checkNotNull throws NullPointerException with this message when toPresenter returns null, so
    // null never reaches the fragment.
    return Preconditions.checkNotNull(instance.toPresenter(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
