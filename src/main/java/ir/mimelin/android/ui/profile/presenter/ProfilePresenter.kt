/*
 * Presenter type for the profile screen, restricted to ProfileView implementers.
 */
package ir.mimelin.android.ui.profile.presenter

import ir.mimelin.android.ui.profile.view.ProfileView

interface ProfilePresenter<in V : ProfileView> : ir.mimelin.android.ui.base.presenter.MvpPresenter<V>
