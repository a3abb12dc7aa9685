package ir.mimelin.android.ui.profile.tabs.user_ids.self.view

import ir.mimelin.android.data.remote.model.ReferralInvitesResponse
import ir.mimelin.android.ui.base.view.MvpView

/**
 * Lets the presenter hand over the valid ids and the deleted-ids entries to display.
 */
interface UserIdsView : MvpView {
	fun showUserIds(
			data: ArrayList<ReferralInvitesResponse.Invite>,
			deletedIds: ArrayList<ReferralInvitesResponse.Invite>
	)
}
