/*
 * Shows the user's referral ids in a pull-to-refresh list and handles actions on the rows. The
 * presenter is attached when the view is created and detached when it is destroyed. It fetches ids
 * on first display, on pull and after returning from the subcategories screen, and it answers
 * through showUserIds, which rebuilds the adapter. Tapping the add row opens the add screen, and
 * the id it returns is inserted locally without a refetch. Other rows open their subcategories,
 * and share sends the row's link and id.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.self.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.ReferralInvitesResponse
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.self.presenter.SelfUserIdsPresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.util.Logger
import kotlinx.android.synthetic.main.list_fragment_view.*
import org.jetbrains.anko.support.v4.share
import java.io.Serializable
import javax.inject.Inject

class UserIdsFragment : BaseFragment(), UserIdsAdapter.OnItemActionListener, UserIdsView {

	@Inject
	lateinit var mPresenter: SelfUserIdsPresenter<UserIdsView>

	private var adapter: UserIdsAdapter? = null

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(
			R.layout.list_fragment_view,
			container,
			false
	)

	/**
	 * The presenter is attached before the base class handles the created view.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = mPresenter.attachView(this).run { super.onViewCreated(view, savedInstanceState) }

	override fun onViewReady(view: View) {
		swipeRefreshLayout?.setColorSchemeResources(R.color.colorHotPink, R.color.colorPrimary, R.color.colorSecondary)
		swipeRefreshLayout?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
			override fun onRefresh()
			{
				mPresenter.fetchUserIds()
			}
		})

		rv?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

		// The adapter starts empty and is filled by showUserIds, and activityRef must be non-null
		// at this point.
		adapter = UserIdsAdapter(ArrayList(), activityRef!!)
		adapter?.apply { setOnItemActionListener(this@UserIdsFragment) }

		rv?.adapter = adapter

		loadData()
		mPresenter.fetchUserIds()
	}

	override fun showProgress()
	{
		// Posted, so the flag is set from the view's message queue rather than at once.
		swipeRefreshLayout?.post { swipeRefreshLayout?.isRefreshing = true }
	}

	override fun hideProgress() {
		swipeRefreshLayout?.isRefreshing = false
	}

	override fun showUserIds(
			data: ArrayList<ReferralInvitesResponse.Invite>,
			deletedIds: ArrayList<ReferralInvitesResponse.Invite>
	) {
		// Order matters, because addItem places rows by looking at the tail: valid ids come first,
		// then the deleted row, then the add row last.
		adapter?.clearItems()
		adapter?.addItems(data)

		// Only the first deleted-ids entry is used, and it gets a row only when it has direct
		// invitees. Its referId and state are overwritten to mark it as the deleted summary.
		if (deletedIds[0].directInviteesCount > 0)
		{
			deletedIds[0].apply {
				referId = "deleted/all"
				state = UserIdsAdapter.ITEM_TYPE_DELETED
			}
			adapter?.addItem(deletedIds[0])
		}

		val addItem = ReferralInvitesResponse.Invite()
		addItem.state = UserIdsAdapter.ITEM_TYPE_ADD
		adapter?.addItem(addItem)
	}

	override fun onShareClick(position: Int) {
		share(getString(R.string.share_id_message, adapter?.getItem(position)?.referalLink, adapter?.getItem(position)?.referId))
	}

	override fun onItemClick(position: Int) {
		if (adapter?.getItem(position)?.state == UserIdsAdapter.ITEM_TYPE_ADD)
			// onActivityResult matches request code 100 to insert the returned id.
			startActivityForResult(Intent(requireActivity(), AddUserIdActivity::class.java), 100)
		else
		{
			val intent = Intent(requireActivity(), SubcategoriesActivity::class.java).apply {
				putExtra("extra_object", adapter?.getItem(position) as Serializable?)
			}

			// The deleted summary row opens the same screen, but with a distinct action.
			if (adapter?.getItemViewType(position) == UserIdsAdapter.ITEM_TYPE_DELETED)
				intent.action = "action_deleted_ids"

			startActivityForResult(intent, 111)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (resultCode == Activity.RESULT_OK)
		{
			when (requestCode)
			{
				100 ->
				{
					// The add screen returns the new id as a string, and a missing extra adds
					// nothing.
					var addedObject = data?.getStringExtra("param_object")
					Logger.logError("UserIdsFragment , ietm added : $addedObject")
					addedObject?.let { obj ->
						ReferralInvitesResponse.Invite().apply {
							referId = obj
							referalLink = String.format("https://app.example/r/%s", obj)
							// The new id starts with zero invitees and goes through addItem, which
							// puts it before the deleted row and the add row.
							state = UserIdsAdapter.ITEM_TYPE_VALID
							directInviteesCount = 0
							inviteesCount = 0
						}.let { newItem ->
							adapter?.addItem(newItem)
						}
					}
				}

				111 ->
				{
					// Returning from subcategories reloads the whole list from the presenter.
					mPresenter.fetchUserIds()
				}
			}
		}
	}

	private fun loadData()
	{
	}

	override fun onDestroyView()
	{
		// The presenter is detached before the base class tears down the view.
		mPresenter.onDetach()
		super.onDestroyView()
	}

	companion object Factory {
		fun newInstance() = UserIdsFragment()
	}
}
