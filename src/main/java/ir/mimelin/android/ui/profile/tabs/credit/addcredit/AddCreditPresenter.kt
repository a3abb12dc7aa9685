/*
 * Presenter type for the add-credit screen, restricted to AddCreditView implementers.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit

import ir.mimelin.android.ui.base.presenter.MvpPresenter

interface AddCreditPresenter<in V : AddCreditView> : MvpPresenter<V>
