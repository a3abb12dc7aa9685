/*
 * Drives the charity tab view: it shows the user's credit when the view is prepared and sends
 * recurrent payment create, delete and update calls through DataManager. Each request shows
 * progress, runs on the schedulers from SchedulerTransformer and adds its subscription to the
 * CompositeDisposable passed to BasePresenter. Results arrive in BaseObserver.handleResponse,
 * which hides progress and updates the view.
 */
package ir.mimelin.android.ui.vitrin.charity.child.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.remote.charity.EditRecurrentCharityRequest
import ir.mimelin.android.data.remote.charity.RecurrentCharityUpdate
import ir.mimelin.android.data.remote.charity.RecurrentPayment
import ir.mimelin.android.data.remote.charity.RecurrentPaymentsResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.charity.child.view.CharityTabView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class CharityTabPresenter<V : CharityTabView>
internal @Inject constructor(dataManager: DataManager,
                                                      schedulerProvider: SchedulerTransformer,
                                                      compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CharityTabMvpPresenter<V> {
    override fun onViewPrepared() {
        super.onViewPrepared()
        // Credit is pushed to the view each time the view reports it is prepared, after the base
        // class has done its own handling.
        showCredit()
    }

    override fun showCredit() {
        // The current credit value is used as the scroll position; nothing happens if userInfo or
        // its credit is null.
        dataManager.userInfo?.credit?.let { view?.scrollToPosition(it.current)
        }
    }

    override fun createRecurrentCharity(model: RecurrentCharityUpdate) {
        // Outside server mode no request is made and the view only shows its content.
        if (!dataManager.isServerMode()) {
            view?.showContent()
            return
        }

        view?.showProgress()
        compositeDisposable.add(dataManager.createRecurrentCharity(model)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<RecurrentPaymentsResponse>(view) {
                    override fun handleResponse(response: RecurrentPaymentsResponse) {
                        view?.hideProgress()
                        // Only the first returned payment is shown; when the response, its data or
                        // the payment list is null, the some_error string is shown instead.
                        response?.data?.recurrentPayments?.let {
                            view?.showRecurrentPayment(it[0])
                        } ?: view?.showErrorRes(R.string.some_error)
                    }
                }))

    }

    override fun deleteRecurrentPayment(recurrentPayment: RecurrentPayment?) {
        // A null payment is ignored before any progress is shown.
        if (recurrentPayment == null) return

        view?.showProgress()
        compositeDisposable.add(dataManager.deleteRecurrentPayment(recurrentPayment.id!!)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<RecurrentPaymentsResponse>(view) {
                    override fun handleResponse(response: RecurrentPaymentsResponse) {
                        view?.hideProgress()
                        // The response content is not read; on success the view gets back the same
                        // payment object that was passed in.
                        view?.showItem(recurrentPayment)
                    }
                }))
    }

    override fun updateRecurrentPayment(model: EditRecurrentCharityRequest, id: String?) {
        view?.showProgress()
        compositeDisposable.add(dataManager.updateRecurrentPayment(model, id!!)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<RecurrentPaymentsResponse>(view) {
                    override fun handleResponse(response: RecurrentPaymentsResponse) {
                        view?.hideProgress()
                        // Success shows the submitted request model rather than any data from the
                        // response.
                        view?.showCharity(model)
                    }
                }))
    }

}
