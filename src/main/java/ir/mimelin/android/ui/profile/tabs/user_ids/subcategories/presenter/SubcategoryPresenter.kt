/*
 * Presenter contract for the subcategory screen: loading a page of invitees, deleting an id, and
 * fetching invitees by a message and code.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter

import ir.mimelin.android.ui.base.presenter.BasePresenter2
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoryView

interface SubcategoryPresenter<V : SubcategoryView> : BasePresenter2<V> {

    fun loadPage(page: Int)
    fun deleteUserId(userId: String?)
    fun showMessageWithCode(message: String?, code: Int)
}
