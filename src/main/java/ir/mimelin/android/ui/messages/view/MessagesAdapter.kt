/*
 * Adapts a caller-supplied list of messages into RecyclerView rows, each showing title, body, time
 * and a "new" badge shown only for unread messages. The adapter keeps the very ArrayList it was
 * constructed with, so clearItems and addItems change the caller's list too. Both of them force a
 * full rebind instead of per-row change events.
 */
package ir.mimelin.android.ui.messages.view

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.MessagesResponse

class MessagesAdapter(private val items: ArrayList<MessagesResponse.Message>, private val context: Context) : RecyclerView.Adapter<MessagesAdapter.MessageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it to the parent twice.
        return MessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_messages, parent, false))
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.titleView.text = items[position].title

        holder.subtitleView.text = items[position].body

        // GONE, not INVISIBLE, so a read message's row gives up the badge's space entirely.
        if (items[position].isRead) {
            holder.newView.visibility = View.GONE;
        } else {
            holder.newView.visibility = View.VISIBLE;
        }

        holder.timeView.text = items[position].formattedTime

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Empties the shared list and redraws every row; afterwards getItemCount returns 0.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing items, so a paged load grows the list instead of replacing it.
     */
    fun addItems(data: ArrayList<MessagesResponse.Message>) {
        items.addAll(data);
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException, as ArrayList.get does, for a position outside 0 until
     * getItemCount.
     */
    fun getItem(position: Int): MessagesResponse.Message {
        return items[position]
    }

    /**
     * Looks up the four text views once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitleView: TextView = itemView.findViewById(R.id.tvSubtitle)
        val timeView: TextView = itemView.findViewById(R.id.tvTime)
        val newView: TextView = itemView.findViewById(R.id.tvNew)
    }
}
