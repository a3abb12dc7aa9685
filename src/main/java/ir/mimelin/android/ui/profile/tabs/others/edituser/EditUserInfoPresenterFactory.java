/*
 * Dagger factory that yields an EditUserPresenter: the provider supplies an EditUserPresenterImpl
 * on every get(), EditUserPresenterCaster.asEditUserPresenter turns it into the interface type,
 * and a null from that method stops with a NullPointerException carrying the fixed message.
 * Instance methods delegate to the static ones, which take the module and provider explicitly.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.profile.tabs.others.edituser.presenter.EditUserPresenter;
import ir.mimelin.android.ui.profile.tabs.others.edituser.presenter.EditUserPresenterImpl;
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserView;
import javax.inject.Provider;

public final class EditUserInfoPresenterFactory implements Factory {
  private EditUserPresenterCaster module;

  private Provider<EditUserPresenterImpl<EditUserView>> presenterProvider;

  public EditUserInfoPresenterFactory(EditUserPresenterCaster module,
      Provider<EditUserPresenterImpl<EditUserView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Untyped entry point required by the raw Factory interface; it returns the same value as
   * providePresenter().
   */
  @Override
  public Object get() {
    return providePresenter();
  }

  public EditUserPresenter<EditUserView> providePresenter() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  public static EditUserPresenter<EditUserView> providePresenterFromProvider(EditUserPresenterCaster module,
      Provider<EditUserPresenterImpl<EditUserView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  public static EditUserPresenter<EditUserView> providePresenterChecked(
      EditUserPresenterCaster module, EditUserPresenterImpl<EditUserView> presenter) {
    // The module method must not return null here.
    return Preconditions.checkNotNull(
      module.asEditUserPresenter(presenter),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
