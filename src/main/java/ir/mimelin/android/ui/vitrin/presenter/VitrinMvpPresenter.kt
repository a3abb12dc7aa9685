/*
 * Presenter contract for the Vitrin screen, covering loading shortcut items and passing a bill
 * request's activity result back to the view.
 */
package ir.mimelin.android.ui.vitrin.presenter

import android.content.Intent
import ir.mimelin.android.data.transaction.BillRequest
import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.vitrin.view.VitrinView

interface VitrinMvpPresenter<V : VitrinView> : MvpPresenter<V> {
    fun loadShortcuts()
    fun onRequestResult(mRequest: BillRequest, mActivityIntent: Intent, requestCode: Int?)
}
