/*
 * Assigns a MessagesFragment's presenter field directly from the argument, with no null check.
 */
package ir.mimelin.android.ui.messages.view;

import ir.mimelin.android.ui.messages.presenter.MessagesPresenter;

public final class MessagesFragmentMembersInjector {

    public static void setPresenter(MessagesFragment instance, MessagesPresenter<MessagesView> presenter) {
        instance.mPresenter = presenter;
    }
}
