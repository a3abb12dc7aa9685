/*
 * Presenter that loads phone numbers for the direct charge screen. It does nothing unless the data
 * manager reports server mode. In server mode it gathers the user's favorite numbers and recent
 * numbers and passes them, with the user's own phone, to the view.
 */
package ir.mimelin.android.ui.vitrin.phone.direct.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.phone.direct.view.DirectPackageView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class DirectChargePresenter2<V : DirectPackageView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerTransformer,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), DirectChargePresenter<V> {


    override fun onViewPrepared() {
        if(!dataManager.isServerMode()){
            return
        }
        val uInfo = dataManager.userInfo
        // With no user info, an empty list is passed instead of null.
        val favoriteNumbers = uInfo?.run {
            this.favoriteNumbers
        } ?: arrayListOf()
        val usedNumbersInfo = dataManager.usedNumbers
        val usedNumbers = usedNumbersInfo.recentNumbers
        // If no view is attached, the safe call skips showing the numbers.
        view?.showPackages(favoriteNumbers, usedNumbers, dataManager.userPhone)
    }

}
