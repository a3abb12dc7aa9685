/*
 * Presenter contract for the shortcuts screen; its implementation deletes the given shortcut and
 * reports which list position it held.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.presenter

import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsView

interface ShortcutsPresenter<V : ShortcutsView> : BasePresenter2<V> {
    fun executeShortcut(transaction: Transaction, position: Int)


}
