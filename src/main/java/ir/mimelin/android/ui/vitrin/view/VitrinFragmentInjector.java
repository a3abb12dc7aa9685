/*
 * Sets a VitrinFragment's presenter field from a static method, so the fragment receives it
 * ready-made.
 */
package ir.mimelin.android.ui.vitrin.view;

import ir.mimelin.android.ui.vitrin.presenter.VitrinMvpPresenter;

public final class VitrinFragmentInjector {
    /** Injects {@link VitrinFragment}'s presenter. */
    public static void injectFragment(VitrinFragment fragment, VitrinMvpPresenter<VitrinView> presenter) {
        fragment.presenter = presenter;
    }
}
