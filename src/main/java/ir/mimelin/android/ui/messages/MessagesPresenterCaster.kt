/*
 * Dagger module that binds the injectable presenter to its interface type, so MessagesFragment can
 * inject MessagesPresenter<MessagesView>.
 */
package ir.mimelin.android.ui.messages

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.messages.presenter.MessagesPresenter
import ir.mimelin.android.ui.messages.presenter.MessagesPresenterImpl
import ir.mimelin.android.ui.messages.view.MessagesView

/**
 * Exposes the presenter implementation through its interface type.
 */
@Module
class MessagesPresenterCaster {
    @Provides
    fun asMessagesPresenter(presenter: MessagesPresenterImpl<MessagesView>): MessagesPresenter<MessagesView> {
        // Returns the same instance, with no wrapping.
        return presenter
    }
}
