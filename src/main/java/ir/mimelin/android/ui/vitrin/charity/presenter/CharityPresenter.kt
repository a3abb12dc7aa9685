/*
 * Loads the charities for an id and, in server mode, the user's recurrent charity schedules, then
 * hands both to the view together. The schedules request starts only inside the charities
 * response, so both lists reach the view in a single showCharities call. Outside server mode an
 * empty schedule list is passed instead. Subscriptions join the CompositeDisposable given to
 * BasePresenter.
 */
package ir.mimelin.android.ui.vitrin.charity.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.remote.charity.AvailableCharitiesResponse
import ir.mimelin.android.data.remote.charity.Charity
import ir.mimelin.android.data.remote.charity.RecurrentPaymentsResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.charity.view.CharityView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class CharityPresenter<V : CharityView>
internal @Inject constructor(dataManager: DataManager,
                                                  schedulerProvider: SchedulerTransformer,
                                                  compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CharityPresenterHolder<V> {
    override fun getCharityProducts(id: Int) {
        view?.showProgress()
        compositeDisposable.add(dataManager.getCharityProducts(id)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<AvailableCharitiesResponse>(view) {
                    override fun handleResponse(response: AvailableCharitiesResponse) {
                        val charities = response?.data?.charities
                        // A null or empty charity list ends the flow with progress hidden and
                        // nothing shown.
                        if (charities != null && charities.isNotEmpty()) {
                            if (dataManager.isServerMode())
                                loadRecurrentCharitySchedules(charities)
                            else {
                                view?.hideProgress()
                                view?.showCharities(charities, arrayListOf())
                            }
                        } else view?.hideProgress()
                    }

                }))
    }

    private fun loadRecurrentCharitySchedules(charities: java.util.ArrayList<Charity>) {
        // Progress is shown again for the second request; it was not hidden after the first call,
        // so it stays visible across both.
        view?.showProgress()
        compositeDisposable.add(dataManager.getRecurrentCharitySchedules()
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<RecurrentPaymentsResponse>(view) {
                    override fun handleResponse(response: RecurrentPaymentsResponse) {
                        view?.hideProgress()
                        // If the schedules list is null, progress is hidden but showCharities is
                        // not called, so the loaded charities do not reach the view.
                        response?.data?.recurrentPayments?.let {
                            view?.showCharities(charities, it)
                        }
                    }
                }))
    }
}
