/*
 * Lets the presenter hand a saved phone number back to its screen.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add.view

import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.base.view.MvpView

interface AddNumberView : MvpView {

    fun returnPhoneNumber(userPhoneNumber: UserPhoneNumber)
}
