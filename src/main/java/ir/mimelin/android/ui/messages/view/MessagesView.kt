/*
 * Screen contract for messages: takes a list to display and a row position to refresh.
 */
package ir.mimelin.android.ui.messages.view

import ir.mimelin.android.data.remote.model.MessagesResponse
import ir.mimelin.android.ui.base.view.MvpView

interface MessagesView : MvpView {
    fun showMessages(messages: ArrayList<MessagesResponse.Message>)
    fun updateItem(position: Int)
}
