/*
 * Assigns the given presenter straight into CrispActivity.presenter, which therefore must be
 * non-private; nothing checks for null.
 */
package ir.mimelin.android.ui.profile.tabs.others.crisp;

public final class CrispActivityInjector {
  public static void injectCrispPresenter(CrispActivity instance,
      CrispContract.CrispPresenter<CrispContract.CrispView> presenter) {
    instance.presenter = presenter;
  }
}
