/*
 * Supplies the SignUpFragment's presenter. get pulls a SignUpPresenter from the provider, passes
 * it through the module's cast, and returns that result typed as SignUpMvpPresenter. b returns
 * whatever get returns.
 */
package ir.mimelin.android.ui.auth.signup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.auth.signup.presenter.SignUpMvpPresenter;
import ir.mimelin.android.ui.auth.signup.presenter.SignUpPresenter;
import ir.mimelin.android.ui.auth.signup.view.SignUpView;
import javax.inject.Provider;

public final class SignUpViewFactory implements Factory {
  private SignUpPresenterCaster module;

  private Provider<SignUpPresenter<SignUpView>> viewProvider;

  public SignUpViewFactory(SignUpPresenterCaster module,
      Provider<SignUpPresenter<SignUpView>> viewProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
  }

  public Object b() {
    return get();
  }

  public SignUpMvpPresenter<SignUpView> get() {
    return proxyProvideView(module, viewProvider);
  }

  public static SignUpMvpPresenter<SignUpView> proxyProvideView(SignUpPresenterCaster instance,
      Provider<SignUpPresenter<SignUpView>> viewProvider) {
    // The provider is asked again on every call, so whether callers share one presenter depends on
    // that provider's scope.
    return provideView(instance, viewProvider.get());
  }

  public static SignUpMvpPresenter<SignUpView> provideView(SignUpPresenterCaster instance,
      SignUpPresenter<SignUpView> view) {
    // checkNotNull throws NullPointerException with this message when cast returns null, so null
    // never reaches the fragment.
    return Preconditions.checkNotNull(instance.cast(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
