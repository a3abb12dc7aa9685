/*
 * Reads the user info held by DataManager and pushes two parts of it to the attached view: the
 * IBAN list when loadShebaList is called, and the current credit once onViewPrepared runs. Both
 * read dataManager.userInfo at the moment of the call, and both use a safe call on view, so
 * nothing is shown while no view is attached.
 */
package ir.mimelin.android.ui.profile.tabs.credit.withdrawal.presenter

import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.credit.withdrawal.view.WithdrawalView
import ir.mimelin.android.util.SchedulerTransformer
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class WithdrawalPresenterImpl<V : WithdrawalView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerTransformer, disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), WithdrawalMvpPresenter<V> {


    override fun loadShebaList() {
        val userInfo = dataManager.userInfo
        var list: ArrayList<IbanAccount>? = null
        if (userInfo != null) {
            list = userInfo.ibans
        }
        // A null user info or a null ibans field both become an empty list, so an attached view
        // gets a non-null list and the dialog then shows only the "add new" row.
        view?.showShebaList(list ?: ArrayList())
    }

    /**
     * After the base onViewPrepared, pushes the stored user's credit amount to the view, if user info
     * exists.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()
        val userInfo = dataManager.userInfo
        if (userInfo != null) {
            view?.showCredit(userInfo.credit.current)
        }
    }

}
