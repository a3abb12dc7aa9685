/*
 * Supplies the add-Sheba screen's presenter. provide() asks presenterProvider for a
 * ShebaAddPresenter, passes it to the module's provideShebaAddPresenter and returns that method's
 * result. The two static methods split the same path, so a caller with only a module and provider,
 * or with a presenter already built, can get the result without creating this factory.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.add;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.presenter.ShebaAddMvpPresenter;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.presenter.ShebaAddPresenter;
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaView;
import javax.inject.Provider;

/**
 * Exposes the presenter as ShebaAddMvpPresenter by passing the concrete ShebaAddPresenter through
 * the module's provideShebaAddPresenter.
 */
public final class AddShebaPresenterFactory implements Factory {
  /**
   * Set only in the constructor; the returned value depends entirely on what this module's method
   * gives back.
   */
  private  ShebaAddPresenterCaster module;

  /**
   * Read once on each provide() call, so a fresh presenter is returned only if the provider
   * creates one per get().
   */
  private  Provider<ShebaAddPresenter<AddShebaView>> presenterProvider;

  public AddShebaPresenterFactory(ShebaAddPresenterCaster module,
      Provider<ShebaAddPresenter<AddShebaView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public Object get() {
    // Gives the raw Factory interface an untyped entry point that shares the single typed path.
    return provide();
  }

  public ShebaAddMvpPresenter<AddShebaView> provide() {
    return provideFromProvider(module, presenterProvider);
  }

  public  static ShebaAddMvpPresenter<AddShebaView> provideFromProvider(
      ShebaAddPresenterCaster module, Provider<ShebaAddPresenter<AddShebaView>> presenterProvider) {
    return providePresenter(module, presenterProvider.get());
  }

  public static ShebaAddMvpPresenter<AddShebaView> providePresenter(ShebaAddPresenterCaster module,
      ShebaAddPresenter<AddShebaView> presenter) {
    // If the module returns null, this throws NullPointerException with the message below and
    // returns nothing.
    return Preconditions.checkNotNull(module.provideShebaAddPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
