/*
 * View contract for the charge code screen, adding nothing to MvpView.
 */
package ir.mimelin.android.ui.vitrin.phone.code.view

import ir.mimelin.android.ui.base.view.MvpView

interface ChargeCodeView:MvpView{
}
