/*
 * View contract for the add-credit screen; it declares nothing beyond MvpView.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit

import ir.mimelin.android.ui.base.view.MvpView

interface AddCreditView : MvpView
