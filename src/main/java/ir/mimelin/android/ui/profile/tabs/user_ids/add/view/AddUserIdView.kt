/*
 * Extends MvpView with the callback fired once a user id is accepted.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.view

import ir.mimelin.android.ui.base.view.MvpView

interface AddUserIdView : MvpView {
    fun onUserIdAdded(id: String)
}
