/*
 * Fetches the user profile and the transaction list for the Crisp view as two independent
 * subscriptions, both held in compositeDisposable. Both requests are skipped when dataManager is
 * not in server mode. A successful profile is cached in dataManager.userInfo before being shown,
 * so the edit-user screen can read it later. Only a successful, non-empty transaction list reaches
 * the view.
 */
package ir.mimelin.android.ui.profile.tabs.others.crisp

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.UserInfoResponse
import ir.mimelin.android.data.transaction.TransactionResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

/**
 * Loads the user's profile and latest transactions and passes them to the [CrispContract.CrispView].
 */
class CrispPresenterImpl<V : CrispContract.CrispView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerTransformer, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CrispContract.CrispPresenter<V> {

    /**
     * Does not call super.onViewPrepared(). It starts both requests, user info first.
     */
    override fun onViewPrepared() {
        // The profile request is subscribed first, but the transaction request does not wait for
        // it, so either result may reach the view first.
        loadUserInfo()
        showProgress()
    }

    fun loadUserInfo() {
        // Outside server mode no request is made and the view never gets showUserInfo.
        if (!dataManager.isServerMode()) {
            return
        }
        compositeDisposable.add(dataManager.getUserInfo2()
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<UserInfoResponse>(view, false, false) {
                    override fun handleResponse(response: UserInfoResponse) {
                        response?.let {
                            if (it.success) {
                                // A null user or an unsuccessful response leaves both the cache
                                // and the view unchanged.
                                it.user?.let { userInfo ->
                                    dataManager.userInfo = userInfo
                                    // The cache is written before the view call, so the value
                                    // EditUserPresenterImpl later reads in onViewPrepared matches
                                    // what was sent to Crisp.
                                    view?.showUserInfo(userInfo, dataManager.userPhone)
                                }
                            }
                        }
                    }
                })

        )
    }

    /**
     * Despite its name, this method requests the transaction list, passing an empty HashMap and 0
     * to getTransactions.
     */
    private fun showProgress() {
        if (!dataManager.isServerMode()) {
            return
        }
        compositeDisposable.add(
                dataManager.getTransactions(HashMap(), 0)
                        .compose(schedulerProvider.applySchedulers())
                        .subscribeWith(object : BaseObserver<TransactionResponse>(view) {
                            override fun handleResponse(response: TransactionResponse) {
                                // Results arriving after the view has detached are dropped.
                                if (!isViewAttached()) {
                                    return
                                }
                                response?.let {
                                    if (response.success) {
                                        it.data?.transactions?.let {
                                            // An empty list is never forwarded, so
                                            // showTransactions always gets at least one entry.
                                            if (it.size > 0) {
                                                view?.showTransactions(it)
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onComplete() {
                                super.onComplete()
                                if (!isViewAttached()) {
                                    return
                                }
                            }

                            override fun onError(t: Throwable) {
                                super.onError(t)
                                if (!isViewAttached()) {
                                    return
                                }
                            }
                        }))
    }
}
