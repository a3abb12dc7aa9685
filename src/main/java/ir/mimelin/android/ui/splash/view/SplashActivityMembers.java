/*
 * Static setter that writes the given presenter into a SplashActivity's presenter field, replacing
 * any earlier value.
 */
package ir.mimelin.android.ui.splash.view;

import ir.mimelin.android.ui.splash.presenter.SplashMvpPresenter;

public final class SplashActivityMembers {
    public static void injectPresenter(SplashActivity instance,
                                       SplashMvpPresenter<SplashView> presenter) {
        instance.presenter = presenter;
    }
}
