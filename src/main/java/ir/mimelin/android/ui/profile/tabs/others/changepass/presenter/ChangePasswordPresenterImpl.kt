/*
 * Sends a password change request and turns its result into view updates. changePassword checks
 * server mode, shows progress, runs the data manager call through the shared schedulers and keeps
 * the subscription in the composite disposable. A successful reply sets the view's title and
 * finishes the view two seconds later.
 */
package ir.mimelin.android.ui.profile.tabs.others.changepass.presenter

import android.os.Handler
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.others.changepass.view.ChangePasswordView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class ChangePasswordPresenterImpl<V : ChangePasswordView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    disposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, disposable),
    ChangePasswordPresenter<V> {

    override fun changePassword(currentPass: String, newPass: String) {
        // Outside server mode no request is made; the view just leaves the loading state and the
        // screen stays open.
        if (!dataManager.isServerMode()) {
            run {
                view?.hideProgress(); view?.showContent()
            }
            return
        }
        view?.showProgress()
        compositeDisposable.add(
            dataManager.changePassword(currentPass, newPass)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<BaseModel>(view) {
                    override fun handleResponse(response: BaseModel) {
                        handleSuccess(response as SuccessResponse)
                    }

                    protected fun handleSuccess(response: SuccessResponse?) {
                        this@ChangePasswordPresenterImpl.view?.hideProgress()
                        // Progress is hidden on any reply, but only a reply with success set shows
                        // a title and closes the screen.
                        if (response != null && response.success) {
                            this@ChangePasswordPresenterImpl.view?.showTitle(
                                response.info ?: Base.get().getString(R.string.password_chaged)
                            )
                            Handler().postDelayed({
                                this@ChangePasswordPresenterImpl.view?.finish()
                            }, 2000)
                        }
                    }
                })
        )
    }
}
