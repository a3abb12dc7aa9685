/*
 * Presenter contract for the verification status screen, adding nothing beyond the base MVP
 * presenter methods.
 */
package ir.mimelin.android.ui.profile.tabs.credit.authorize.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.credit.authorize.view.AuthorizeView

interface AuthorizePresenter<V : AuthorizeView> : MvpPresenter<V>
