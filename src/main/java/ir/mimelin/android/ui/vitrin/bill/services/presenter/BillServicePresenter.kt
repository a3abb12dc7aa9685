/*
 * Presenter contract for the bill service screen, bound to BillServiceView and adding nothing to
 * MvpPresenter.
 */
package ir.mimelin.android.ui.vitrin.bill.services.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceView

interface BillServicePresenter<V : BillServiceView> : MvpPresenter<V>
