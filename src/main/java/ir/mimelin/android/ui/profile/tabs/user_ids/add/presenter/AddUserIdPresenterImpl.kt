/*
 * Sends a user id to the server and moves the add-user-id view through progress, a confirmation
 * title and a delayed completion callback. addUserId calls dataManager.updateReferId, applies the
 * scheduler transformer and registers the observer in the compositeDisposable held by
 * BasePresenter. On a successful response the observer shows a title and later calls onUserIdAdded
 * with the id it was given.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.presenter

import android.os.Handler
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class AddUserIdPresenterImpl<V : AddUserIdView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable), AddUserIdPresenter<V> {

    override fun addUserId(id: String) {
        // Outside server mode no request is made; progress is hidden and the view goes back to its
        // content.
        if (!dataManager.isServerMode()) {
            view?.hideProgress()
            view?.showContent()
            return
        }
        view?.showProgress()
        compositeDisposable.add(
            dataManager.updateReferId(id)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<BaseModel>(view) {
                    override fun handleResponse(response: BaseModel) {
                        // The cast assumes updateReferId yields a SuccessResponse; any other
                        // BaseModel subtype throws ClassCastException here.
                        handleSuccess(response as SuccessResponse?)

                    }

                    private fun handleSuccess(response: SuccessResponse?) {
                        view?.hideProgress()
                        // A null response or success == false only hides progress, leaving the
                        // screen open for another attempt.
                        if (response != null && response.success) {
                            view?.showTitle(response.info ?: Base.get().getString(R.string.user_id_added))
                            // Handler() binds to the Looper of the thread running this callback;
                            // after 1500 ms the original argument id, not a value from the
                            // response, goes to the view.
                            Handler().postDelayed({ view?.onUserIdAdded(id) }, 1500)
                        }
                    }
                })
        )
    }
}
