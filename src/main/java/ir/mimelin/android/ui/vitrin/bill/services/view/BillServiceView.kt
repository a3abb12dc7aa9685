/*
 * View contract for the bill service screen, adding nothing to MvpView.
 */
package ir.mimelin.android.ui.vitrin.bill.services.view

import ir.mimelin.android.ui.base.view.MvpView

interface BillServiceView : MvpView
