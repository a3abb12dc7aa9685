/*
 * Presenter contract for the charge-code screen, adding nothing beyond MvpPresenter bound to a
 * ChargeCodeView.
 */
package ir.mimelin.android.ui.vitrin.phone.code.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.phone.code.view.ChargeCodeView

interface ChargeCodeMvpPresenter<V : ChargeCodeView> : MvpPresenter<V>
