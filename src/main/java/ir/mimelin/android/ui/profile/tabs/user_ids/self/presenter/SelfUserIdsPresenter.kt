/*
 * Presenter contract for the user-ids list screen; fetchUserIds starts the load.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.self.presenter

import ir.mimelin.android.ui.base.presenter.MvpPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.self.view.UserIdsView

interface SelfUserIdsPresenter<V : UserIdsView> : MvpPresenter<V> {
    fun fetchUserIds()
}
