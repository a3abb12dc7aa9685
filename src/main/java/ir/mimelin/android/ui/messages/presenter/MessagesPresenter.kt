/*
 * Presenter contract for the messages list: loading the messages, and marking one read while
 * carrying its list position back to the view.
 */
package ir.mimelin.android.ui.messages.presenter

import ir.mimelin.android.data.remote.model.MessagesResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.messages.view.MessagesView

interface MessagesPresenter<V : MessagesView> : BasePresenter2<V> {
    fun loadMessages()

    fun markAsRead(message: MessagesResponse.Message, position: Int)
}
