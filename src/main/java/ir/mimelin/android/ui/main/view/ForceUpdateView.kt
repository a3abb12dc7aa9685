/*
 * Contract a presenter drives on the update screen: toggling loading and retry states, and showing
 * messages, errors, titles and version-check results.
 */
package ir.mimelin.android.ui.main.view

import ir.mimelin.android.data.model.update.VersionCheckResponse
import ir.mimelin.android.ui.base.view.MvpView

interface ForceUpdateView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showRetry2()
    fun showMessage2(title: String?, message: String?)
    fun showUpdate(data: VersionCheckResponse)
    fun showItem(data: VersionCheckResponse)
    fun showError(errorRes: Int)
    fun showTitle(titleRes: Int)
}
