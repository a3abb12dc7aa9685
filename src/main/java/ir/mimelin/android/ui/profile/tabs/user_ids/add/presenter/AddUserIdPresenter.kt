/*
 * MVP presenter contract for the add-user-id screen; addUserId receives the entered id.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdView

interface AddUserIdPresenter<V : AddUserIdView> : MvpPresenter<V> {
    fun addUserId(id: String)
}
