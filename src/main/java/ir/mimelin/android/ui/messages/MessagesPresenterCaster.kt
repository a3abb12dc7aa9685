package ir.mimelin.android.ui.messages

import ir.mimelin.android.ui.messages.presenter.MessagesPresenter
import ir.mimelin.android.ui.messages.presenter.MessagesPresenterImpl
import ir.mimelin.android.ui.messages.view.MessagesView

/**
 * Exposes the presenter implementation through its interface type.
 */
class MessagesPresenterCaster {
    /**
     * This is a pure upcast: the same instance is returned, with no copy or wrapper.
     */
    fun asMessagesPresenter(presenter: MessagesPresenterImpl<MessagesView>): MessagesPresenter<MessagesView> {
        return presenter
    }
}
