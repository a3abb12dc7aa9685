/*
 * Fetches the shortcuts once the view is ready and deletes one on request, reporting results back
 * through the attached ShortcutsView. Both requests take the same path: show progress, run the
 * DataManager call through the shared scheduler transformer, keep the subscription in the
 * CompositeDisposable, and handle the reply in a BaseObserver bound to the view. Every view call
 * is null-safe, so a reply that arrives with no view attached has no effect.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts.presenter

import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.remote.model.ShortcutsResponse
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsView
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class ShortcutsPresenterImpl<V : ShortcutsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ShortcutsPresenter<V> {
    override fun onViewPrepared() {
        loadShortcuts()
    }

    /**
     * The reply is cast to ShortcutsResponse and shown only when success is true and data is
     * present.
     */
    private fun loadShortcuts() {
        view?.showProgress()
        compositeDisposable.add(dataManager.getShortcuts()
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : BaseObserver<BaseModel>(view) {
                override fun handleResponse(response: BaseModel) {
                    handleSuccess(response as ShortcutsResponse)
                }

                fun handleSuccess(response: ShortcutsResponse?) {
                    if (response?.success == true && response.data != null) {
                        // An empty list only logs, so any rows the view already shows stay in
                        // place.
                        if (response.data?.shortcuts!!.size > 0) {
                            view?.showShortcuts(response.data?.shortcuts!!)
                        } else {
                            Logger.logError("CallbackWrapper shortcuts is empty.")
                        }
                    } else {
                        Logger.logError("CallbackWrapper result = ${Gson().toJson(response)}")
                    }
                }
            }))
    }

    override fun executeShortcut(transaction: Transaction, position: Int) {
        view?.showProgress()
        // The server call uses only the transaction identifier; position is passed through to the
        // view, so it must still match the row's adapter index when the reply arrives.
        compositeDisposable.add(dataManager.deleteShortcut(transaction.identifier)
            .compose(schedulerProvider.applySchedulers())
            .subscribeWith(object : BaseObserver<BaseModel>(view) {
                override fun handleResponse(response: BaseModel) {
                    handleSuccess(response as ShortcutsResponse)
                }

                fun handleSuccess(response: ShortcutsResponse?) {
                    if (response?.success == true) {
                        // The row is removed only after the server confirms; on failure the list
                        // is left as it was and the reply is logged as JSON.
                        view?.removeShortcut(position)
                        view?.updateWidgets()
                    } else {
                        Logger.logError("CallbackWrapper result = ${Gson().toJson(response)}")
                    }
                }
            }))
    }
}
