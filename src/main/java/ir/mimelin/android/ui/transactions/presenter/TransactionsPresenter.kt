/*
 * Fetches one page of transactions at a time from the data manager and passes the result to the
 * view. Outside server mode it shows an empty list with append = false and sends no request. While
 * the view reports that it is loading, a new call is dropped. Each request is added to the shared
 * composite disposable, and its callbacks check that the view is still attached before using it.
 */
package ir.mimelin.android.ui.transactions.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.transaction.TransactionResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.transactions.view.TransactionsView
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class TransactionsPresenter<V : TransactionsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    TransactionsMvpPresenter<V> {

    override fun loadTransactions(data: MutableMap<String, Boolean>, page: Int) {
        Logger.logError("transactions: getTransactions($page)")
        // When not in server mode, the presenter shows an empty list with append = false and hides
        // the spinner, with no network call.
        if (!dataManager.isServerMode()) {
            view?.showTransactions(arrayListOf(), false)
            view?.hideLoading()
            return
        }
        // The view's own loading flag is the only guard here against overlapping page requests.
        if (view?.isLoading() == true) {
            Logger.logError("Loading data please wait")
            return
        }

        view?.showLoading()
        compositeDisposable.add(
            dataManager.getTransactions(data, page)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<TransactionResponse>(view) {
                    override fun handleResponse(response: TransactionResponse) {
                        handleSuccess(response)
                    }

                    private fun handleSuccess(response: TransactionResponse?) {
                        if (!isViewAttached()) return

                        view?.hideLoading()
                        // A null response, null data or null list becomes an empty list, which is
                        // still shown with append = true.
                        val transactions = response?.data?.transactions ?: arrayListOf()
                        view?.showTransactions(transactions, true)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // Completion and error both hide loading, so a failed request also clears
                        // the spinner.
                        if (!isViewAttached()) return
                        view?.hideLoading()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        if (!isViewAttached()) return
                        view?.hideLoading()
                    }
                })
        )
    }
}
