/*
 * Presenter that loads the message list and marks single messages read through DataManager,
 * delivering results to the attached MessagesView. Each request runs with the schedulers from
 * SchedulerTransformer and is added to the shared CompositeDisposable. Every view call goes
 * through the nullable view, so a result that arrives with no view attached updates nothing.
 */
package ir.mimelin.android.ui.messages.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.remote.model.MessagesResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.messages.view.MessagesView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class MessagesPresenterImpl<V : MessagesView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MessagesPresenter<V> {

    //region MESSAGES CRUD
    override fun loadMessages() {
        // Outside server mode no request is made: the view gets an empty list, which makes
        // MessagesFragment show its empty state, and any spinner is stopped.
        if (!dataManager.isServerMode()) {
            view?.showMessages(arrayListOf())
            view?.hideProgress()
            return
        }

        view?.showProgress()
        compositeDisposable.add(
            dataManager.getMessages()
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<MessagesResponse>(view) {
                    override fun handleResponse(response: MessagesResponse) {
                        this@MessagesPresenterImpl.view?.hideProgress()
                        // A response with no data or no message list is shown as an empty list.
                        val messages = response?.data?.messages ?: arrayListOf()
                        this@MessagesPresenterImpl.view?.showMessages(messages)
                    }
                })
        )
    }

    override fun markAsRead(message: MessagesResponse.Message, position: Int) {
        compositeDisposable.add(
            dataManager.getMessage(message.identifier!!)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<MessagesResponse>(view) {
                    override fun handleResponse(response: MessagesResponse) {
                        this@MessagesPresenterImpl.view?.updateItem(position)
                    }
                })
        )
    }
    //endregion
}
