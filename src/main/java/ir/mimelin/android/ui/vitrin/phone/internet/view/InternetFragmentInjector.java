/*
 * Sets an InternetFragment's presenter field from a static method, so the fragment receives its
 * presenter without creating it.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.view;

import ir.mimelin.android.ui.vitrin.phone.internet.presenter.InternetPackagePresenter;

public final class InternetFragmentInjector {
    /** Injects {@link InternetFragment}'s presenter. */
    public static void injectFragment(InternetFragment fragment, InternetPackagePresenter<InternetPackageView> presenter) {
        fragment.mPresenter = presenter;
    }
}
