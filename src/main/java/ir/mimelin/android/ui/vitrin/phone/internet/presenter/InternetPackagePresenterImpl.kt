/*
 * Fills the internet-package view with saved phone numbers and fetches package categories for an
 * operator, SIM type and subscriber number. onViewPrepared reads the numbers from DataManager
 * synchronously. submitRequest starts an Rx call that runs on the SchedulerTransformer schedulers
 * and is added to the shared CompositeDisposable. BaseObserver then hands the response back to the
 * view.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.bills.PackagesResponse
import ir.mimelin.android.data.transaction.NetPackageTransactionRequest
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackageView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class InternetPackagePresenterImpl<V : InternetPackageView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerTransformer, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), InternetPackagePresenter<V> {

    override fun onViewPrepared() {
        // Outside server mode the view gets no numbers at all.
        if (!dataManager.isServerMode())
            return
        // Missing user info gives an empty favourites list rather than null.
        val numbers = dataManager.userInfo?.favoriteNumbers ?: ArrayList()
        view?.showPackages(numbers, dataManager.usedNumbers.recentNumbers, dataManager.userPhone)
    }

    override fun submitRequest(request: NetPackageTransactionRequest) {
        view?.showProgress()
        compositeDisposable.add(
                dataManager.getInternetPackages(request.operator ?: "", request.simType, request.subscriber?.phoneNumber ?: throw NullPointerException())
                        .compose(schedulerProvider.applySchedulers())
                        .subscribeWith(object : BaseObserver<PackagesResponse>(view) {
                            override fun handleResponse(t: PackagesResponse) {
                                // Progress is hidden here on the success path, and the original
                                // request is passed back with the categories, which may be null.
                                view?.hideProgress()
                                t?.let { view?.showPurchaseResult(request, it.data?.categories) }
                            }
                        })
        )
    }
}
