/*
 * Credit screen presenter contract: the base MVP presenter plus one call that refetches credit
 * data.
 */
package ir.mimelin.android.ui.profile.tabs.credit.self.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.credit.self.view.CreditView

interface CreditPresenter<in V : CreditView> : MvpPresenter<V> {

    fun loadCredit()

}
