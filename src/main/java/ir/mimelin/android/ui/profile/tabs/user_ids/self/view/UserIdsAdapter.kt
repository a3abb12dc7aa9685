/*
 * Shows invite entries in a RecyclerView, and each entry's state picks its row. Valid ids and the
 * deleted-ids summary share one layout, and any other state gets the add-row layout. The list
 * stays ordered as valid rows, then at most one deleted row, then the add row, and addItem relies
 * on that order to decide where a new entry goes. Clicks are reported by adapter position to the
 * single registered listener.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.self.view

import android.content.Context
import android.support.design.button.MaterialButton
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.ReferralInvitesResponse

class UserIdsAdapter(private val items: ArrayList<ReferralInvitesResponse.Invite?>, private val context: Context) : RecyclerView.Adapter<UserIdsAdapter.UserIdViewHolder>() {
	private var listener: OnItemActionListener? = null

	/**
	 * These values are stored in Invite.state and are also returned directly as view types.
	 */
	companion object {
		const val ITEM_TYPE_VALID = 1
		const val ITEM_TYPE_DELETED = 2
		const val ITEM_TYPE_ADD = 3
	}

	override fun onBindViewHolder(holder: UserIdViewHolder, position: Int) = holder.bindItem(holder, position)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UserIdViewHolder(
			when (viewType)
			{
				ITEM_TYPE_VALID,
				ITEM_TYPE_DELETED ->
				{
					LayoutInflater.from(parent.context).inflate(R.layout.row_invitees, parent, false)
				}

				else              ->
				{
					LayoutInflater.from(parent.context).inflate(R.layout.row_add_user_id, parent, false)
				}
			}
	)

	override fun getItemCount() = items.size

	/**
	 * A null entry, or one with a null state, is treated as a valid id row.
	 */
	override fun getItemViewType(position: Int) = items[position]?.state ?: ITEM_TYPE_VALID

	/**
	 * Clicks that resolve to NO_POSITION, such as on a row being removed, are dropped, and nothing
	 * is reported until a listener has been set.
	 */
	private fun UserIdViewHolder.bindItem(holder: UserIdViewHolder, position: Int) {
		// The position is read from the holder when clicked.
		holder.infoView?.setOnClickListener { holder.adapterPosition.let { if (it != RecyclerView.NO_POSITION) listener?.onItemClick(it) } }

		if (getItemViewType(position) == ITEM_TYPE_ADD)
		{
			// The add row shows no item data
		}
		else
		{
			if (getItemViewType(position) == ITEM_TYPE_DELETED)
			{
				holder.idText?.text = context.getString(R.string.invitees_of_deleted_ids)
				holder.inviteesCountText?.text = context.getString(R.string.invitees_count, items[position]?.directInviteesCount)

				// INVISIBLE hides the share button but keeps its space in the row.
				holder.shareButton?.visibility = View.INVISIBLE
			}
			else
			{
				holder.idText?.text = items[position]?.referId
				holder.inviteesCountText?.text = context.getString(R.string.invited_value, items[position]?.directInviteesCount)

				holder.shareButton?.visibility = View.VISIBLE
				holder.shareButton?.setOnClickListener { holder.adapterPosition.let { if (it != RecyclerView.NO_POSITION) listener?.onShareClick(it) } }
			}
		}
	}

	fun clearItems() {
		items.clear()
		notifyDataSetChanged()
	}

	fun addItems(data: ArrayList<ReferralInvitesResponse.Invite>) {
		this.items.addAll(data)
		notifyDataSetChanged()
	}

	fun addItem(item: ReferralInvitesResponse.Invite?) {
		// Example: for [V, V, A], a deleted entry goes in at index 2, giving [V, V, D, A], and
		// notifies 4 - 2 = 2. A valid entry then finds D at size - 2 and goes in at index 2,
		// giving [V, V, V', D, A]. A null item or null state matches no branch and is dropped.
		when (item?.state)
		{
			ITEM_TYPE_DELETED ->
			{
				if (itemCount > 0 && items[itemCount - 1]?.state == ITEM_TYPE_ADD)
				{
					items.add(itemCount - 1, item)
					notifyItemInserted(itemCount - 2)
				}
				else
				{
					items.add(item)
					notifyItemInserted(itemCount - 1)
				}
			}

			ITEM_TYPE_VALID   ->
			{
				if (itemCount > 1 && items[itemCount - 2]?.state == ITEM_TYPE_DELETED)
				{
					items.add(itemCount - 2, item)
					notifyDataSetChanged()
				}
				else
				{
					// With no deleted row, the new id goes just before the last row, and itemCount
					// - 2 is its index once the list has grown.
					items.add(itemCount - 1, item)
					notifyItemInserted(itemCount - 2)
				}
			}

			ITEM_TYPE_ADD     ->
			{
				items.add(item)
				notifyItemInserted(itemCount - 1)
			}
		}
	}

	fun getItem(position: Int) = items[position]

	fun setOnItemActionListener(listener: OnItemActionListener) {
		this.listener = listener
	}

	/**
	 * A lookup yields null when the inflated layout lacks that id, so binding goes through safe
	 * calls.
	 */
	class UserIdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var idText = itemView?.findViewById<TextView>(R.id.tvId)
		var inviteesCountText = itemView?.findViewById<TextView>(R.id.tvInviteesCount)
		var shareButton = itemView?.findViewById<MaterialButton>(R.id.btnShare)
		var infoView = itemView?.findViewById<View>(2131362218)
	}

	interface OnItemActionListener {
		fun onShareClick(position: Int): Unit
		fun onItemClick(position: Int): Unit
	}
}
