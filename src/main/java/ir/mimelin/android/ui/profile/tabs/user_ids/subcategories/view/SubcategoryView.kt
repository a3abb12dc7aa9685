/*
 * View contract the subcategory presenter drives: rendering invitee lists, toggling a second
 * progress indicator, reporting a running load, and closing the screen.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view

import ir.mimelin.android.data.remote.model.InviteesResponse
import ir.mimelin.android.ui.base.view.MvpView

interface SubcategoryView : MvpView {
    fun showUserIds(invitees: ArrayList<InviteesResponse.InviteeItem>)
    fun showProgress2()
    fun hideProgress2()
    fun closeScreen()
    fun isLoading(): Boolean
}
