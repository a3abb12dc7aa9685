/*
 * Presenter contract for the edit-user screen, adding one call that submits a new full name.
 */
package ir.mimelin.android.ui.profile.tabs.others.edituser.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserView

interface EditUserPresenter<V : EditUserView> : MvpPresenter<V> {
    fun updateName(fullname: String)
}
