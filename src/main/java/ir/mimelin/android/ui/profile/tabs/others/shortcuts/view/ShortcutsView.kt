/*
 * View callbacks the shortcuts presenter uses to show a loaded list and to drop one row by
 * position.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.view

import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.base.view.MvpView

interface ShortcutsView : MvpView {
    fun showShortcuts(shortcuts: ArrayList<Transaction>)
    fun removeShortcut(position: Int)
}
