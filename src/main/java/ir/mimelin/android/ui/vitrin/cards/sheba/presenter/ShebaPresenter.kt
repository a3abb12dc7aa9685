/*
 * Manages the list of saved bank accounts for ShebaView. fetchShebaList pulls the full user info
 * from the server and stores it in the data manager's cache. It then renders through
 * showShebaList, so after a refresh the screen draws from the cache rather than from the response
 * itself. deleteSheba calls the server and, on success, tells the view which card and position to
 * drop.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.data.model.UserInfoResponse
import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.cards.sheba.view.ShebaView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class ShebaPresenter<V : ShebaView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerTransformer, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ShebaMvpPresenter<V> {


    /**
     * A missing user and a null ibans list both render as an empty list, so showCards is never
     * given null.
     */
    override fun showShebaList() {
        val user = dataManager.userInfo
        if (user != null && user.ibans != null) {
            view?.showCards(user.ibans)
        } else
            view?.showCards(arrayListOf())
    }

    override fun fetchShebaList() {
        // Outside server mode the cache is not consulted and an empty list is shown.
        if (!dataManager.isServerMode()) {
            view?.hideProgress()
            view?.showCards(arrayListOf())
            return
        }
        view?.showProgress()

        compositeDisposable.add(dataManager.getUserInfo2().compose(schedulerProvider.applySchedulers()).subscribeWith(object : BaseObserver<UserInfoResponse>(view) {
            override fun handleResponse(response: UserInfoResponse) {
                // The cache is replaced only when the response succeeded and carries a user.
                // Otherwise nothing is rendered by this handler.
                if (response != null && response.success && response.user != null) {
                    dataManager.userInfo = response.user
                    showShebaList()
                }
            }
        }))
    }

    /**
     * position is passed unchanged to onCardRemoved, and the view does the removal from its list.
     * The cached user info is not changed here.
     */
    override fun deleteSheba(sheba: IbanAccount, position: Int) {
        view?.showProgress()
        compositeDisposable.add(dataManager.deleteIban(sheba.iban).compose(schedulerProvider.applySchedulers()).subscribeWith(object : BaseObserver<SuccessResponse>(view) {
            override fun handleResponse(response: SuccessResponse) {
                view?.hideProgress()

                if (response != null && response.success) {
                    view?.showMessageRes(R.string.sheba_deleted)
                    view?.onCardRemoved(sheba, position)
                }
            }

        }))
    }

}
