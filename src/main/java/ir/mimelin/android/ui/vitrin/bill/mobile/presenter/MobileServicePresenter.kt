/*
 * Looks up the bills for a phone number and operator and hands them to the view. loadServiceInfo
 * shows progress and calls the data manager's phone bill inquiry with the operator code. It adds
 * the subscription to the CompositeDisposable shared through BasePresenter, and on a response
 * hides progress and passes the bills to showBill.
 */
package ir.mimelin.android.ui.vitrin.bill.mobile.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.bills.BillsResponse
import ir.mimelin.android.data.transaction.BillMobileRequest
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.bill.mobile.view.MobileBillView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class MobileServicePresenter<V : MobileBillView> @Inject constructor(dataManager: DataManager,
                                                             schedulerProvider: SchedulerTransformer,
                                                             compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MobileServiceMvpPresenter<V> {

    override fun loadServiceInfo(phone: String, operator: Operator) {
        view?.showProgress()
        // Built before the call and captured by the observer, so the view gets back the same phone
        // and operator it asked about.
        val request = BillMobileRequest(phone, operator)
        compositeDisposable.add(dataManager.getPhoneBillInquiry(operator.code, phone)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<BaseModel>(view) {
                    override fun handleResponse(response: BaseModel) {
                        // A body that is not a BillsResponse throws ClassCastException here.
                        handleSuccess(response as BillsResponse?)
                    }

                    protected fun handleSuccess(response: BillsResponse?) {
                        view?.hideProgress()
                        // Null when the response, its data or its bill list is null, and showBill
                        // receives that null as is.
                        val bills: ArrayList<BillsResponse.Bill>? = response?.data?.bills
                        view?.showBill(request, bills)
                    }
                }))
    }

}
