/*
 * Holds the loaded messages across fragment recreation; an empty list tells MessagesFragment to
 * fetch from the server.
 */
package ir.mimelin.android.ui.messages.view

import android.arch.lifecycle.ViewModel
import ir.mimelin.android.data.remote.model.MessagesResponse

class MessagesViewModel : ViewModel() {
    var messages: ArrayList<MessagesResponse.Message> = arrayListOf()
}
