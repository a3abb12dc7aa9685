/*
 * Loads the user's invitees from the server and hands them to the view as two lists. fetchUserIds
 * calls dataManager.getInviteeList, applies the scheduler transformer and keeps the subscription
 * in the compositeDisposable from BasePresenter. The observer casts the response, returns early if
 * the view has detached, and otherwise hides progress and shows both lists.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.self.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.remote.model.ReferralInvitesResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.user_ids.self.view.UserIdsView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class SelfUserIdsPresenterImpl<V : UserIdsView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), SelfUserIdsPresenter<V> {

    override fun fetchUserIds() {
        // Outside server mode nothing happens at all; unlike the add presenter, the view's state
        // is left untouched.
        if (!dataManager.isServerMode()) {
            return
        }
        view?.showProgress()
        compositeDisposable.add(
            dataManager.getInviteeList()
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<BaseModel>(view) {
                    override fun handleResponse(response: BaseModel) {
                        // The cast assumes getInviteeList yields a ReferralInvitesResponse; any
                        // other BaseModel subtype throws ClassCastException.
                        handleSuccess(response as ReferralInvitesResponse?)

                    }

                    private fun handleSuccess(response: ReferralInvitesResponse?) {
                        // A response arriving after the view detached is dropped without touching
                        // any view method.
                        if (!isViewAttached()) {
                            return
                        }

                        view?.hideProgress()
                        // A null response, null data or null list becomes an empty list, so
                        // showUserIds always receives two non-null lists: the invitees and the
                        // invitees for deleted refer ids.
                        view?.showUserIds(response?.data?.invitees ?: arrayListOf(),
                            response?.data?.inviteesForDeletedReferIds ?: arrayListOf())
                    }
                })
        )
    }
}
