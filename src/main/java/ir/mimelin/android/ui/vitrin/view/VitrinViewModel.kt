/*
 * Keeps the transaction list across configuration changes; it is null until assigned.
 */
package ir.mimelin.android.ui.vitrin.view

import android.arch.lifecycle.ViewModel
import ir.mimelin.android.data.transaction.Transaction

class VitrinViewModel : ViewModel() {
    var items: ArrayList<Transaction>? = null
}
