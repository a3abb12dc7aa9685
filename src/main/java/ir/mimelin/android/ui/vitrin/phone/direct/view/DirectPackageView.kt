/*
 * Declares the one callback a presenter uses to give a view saved numbers and the user's phone.
 */
package ir.mimelin.android.ui.vitrin.phone.direct.view

import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.base.view.MvpView

interface DirectPackageView : MvpView {
    fun showPackages(favoriteNumbers: ArrayList<UserPhoneNumber>, usedNumbers: ArrayList<UserPhoneNumber>, phoneNumber: String)
}
