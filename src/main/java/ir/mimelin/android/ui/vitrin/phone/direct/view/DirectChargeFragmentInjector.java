/*
 * Sets a DirectChargeFragment's presenter field from a static method, so the fragment gets its
 * presenter without creating it.
 */
package ir.mimelin.android.ui.vitrin.phone.direct.view;

import ir.mimelin.android.ui.vitrin.phone.direct.presenter.DirectChargePresenter;

public final class DirectChargeFragmentInjector {
    /** Injects {@link DirectChargeFragment}'s presenter. */
    public static void injectFragment(DirectChargeFragment fragment, DirectChargePresenter<DirectPackageView> presenter) {
        fragment.mPresenter = presenter;
    }
}
