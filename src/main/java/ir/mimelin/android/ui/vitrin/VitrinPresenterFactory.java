/*
 * Call chain: get delegates to providePresenter, which passes the stored module and provider to
 * providePresenterFrom; that pulls one concrete presenter and hands it to providePresenterChecked,
 * where cast converts it and a null result is rejected.
 */
package ir.mimelin.android.ui.vitrin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.presenter.VitrinMvpPresenter;
import ir.mimelin.android.ui.vitrin.presenter.VitrinPresenter;
import ir.mimelin.android.ui.vitrin.view.VitrinView;
import javax.inject.Provider;

/**
 * Supplies the view-facing presenter interface by passing the concrete presenter through the
 * module's cast.
 */
public final class VitrinPresenterFactory implements Factory<VitrinMvpPresenter<VitrinView>> {
  private VitrinPresenterCaster module;

  private Provider<VitrinPresenter<VitrinView>> presenterProvider;

  public VitrinPresenterFactory(
      VitrinPresenterCaster module, Provider<VitrinPresenter<VitrinView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public VitrinMvpPresenter<VitrinView> get() {
    return providePresenter();
  }

  public VitrinMvpPresenter<VitrinView> providePresenter() {
    return providePresenterFrom(module, presenterProvider);
  }

  /**
   * Static and needs no factory instance; presenterProvider.get() runs once per call, so whether
   * successive calls share a presenter depends on that provider.
   */
  public static VitrinMvpPresenter<VitrinView> providePresenterFrom(
      VitrinPresenterCaster module,
      Provider<VitrinPresenter<VitrinView>> presenterProvider) {
    return providePresenterChecked(module, presenterProvider.get());
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with this message when cast returns
   * null; a null presenter argument is passed to cast unchecked.
   */
  public static VitrinMvpPresenter<VitrinView> providePresenterChecked(
      VitrinPresenterCaster module, VitrinPresenter<VitrinView> presenter) {
    return Preconditions.checkNotNull(
        module.cast(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
