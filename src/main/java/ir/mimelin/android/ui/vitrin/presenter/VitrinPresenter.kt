/*
 * Presenter for the Vitrin screen. onViewPrepared shows the stored user phone as a message.
 * loadShortcuts works only in server mode, where it refreshes the view and fetches shortcuts into
 * the CompositeDisposable shared through BasePresenter. onRequestResult forwards a bill request's
 * activity result to the view unchanged.
 */
package ir.mimelin.android.ui.vitrin.presenter

import android.content.Intent
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.transaction.BillRequest
import ir.mimelin.android.data.remote.model.ShortcutsResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.view.VitrinView
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class VitrinPresenter<V : VitrinView> @Inject constructor(dataManager: DataManager,
                                                  schedulerProvider: SchedulerTransformer,
                                                  compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), VitrinMvpPresenter<V> {

    /**
     * All three arguments go to the view untouched, and requestCode may be null.
     */
    override fun onRequestResult(mRequest: BillRequest, mActivityIntent: Intent, requestCode: Int?) {
        view?.showCardResult(mRequest, mActivityIntent, requestCode)
    }

    override fun onViewPrepared() {
        val s = dataManager.userPhone
        view?.showMessage(s)
    }

    override fun loadShortcuts() {
        // Outside server mode nothing happens, with no refresh and no request.
        if (dataManager.isServerMode()) {
            view?.refreshView()
            compositeDisposable.add(dataManager.getShortcuts()
                    .compose(schedulerProvider.applySchedulers())
                    .subscribeWith(object : BaseObserver<BaseModel>(view, false) {
                        override fun handleResponse(response: BaseModel) {
                            // A body that is not a ShortcutsResponse throws ClassCastException
                            // here.
                            handleSuccess(response as ShortcutsResponse?)
                        }

                        protected fun handleSuccess(response: ShortcutsResponse?) {
                            // Items are shown only for a successful response that has data.
                            // Otherwise the whole response is logged as JSON, which Gson writes as
                            // "null" when the response is null.
                            if (response != null && response.success && response.data != null) {
                                if (response.data.shortcuts.size >= 0)
                                    view?.showItems(response.data.shortcuts)
                                else Logger.logError("CallbackWrapper shortcuts is empty.")
                            } else Logger.logError("CallbackWrapper result = " + Gson().toJson(response))
                        }
                    }))
        }
    }

    companion object {
    }
}
