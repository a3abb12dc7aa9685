/*
 * Presenter that fetches invitee lists and deletes ids through DataManager. Each request runs with
 * schedulerProvider's schedulers, and its subscription is added to the compositeDisposable shared
 * with BasePresenter. Both list loaders skip the call while the view is loading, show the
 * secondary progress indicator, and pass the invitees to showUserIds. Deletion uses the primary
 * progress indicator and a DeleteObserver that reports success and closes the screen after a
 * delay. Results go to whatever view is attached when they arrive; with none attached, the
 * null-safe calls drop them.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.presenter

import android.os.Handler
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.data.remote.model.InviteesResponse
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.base.view.MvpView
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoryView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class SubcategoryPresenterImpl<V : SubcategoryView> @Inject internal constructor(dataManager: DataManager,
                                                                         schedulerProvider: SchedulerTransformer,
                                                                         disposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, disposable), SubcategoryPresenter<V> {

    /**
     * Requests invitees via getInvitees with message and code; a null message throws at the !!
     * after showProgress2 has already run.
     */
    override fun showMessageWithCode(message: String?, code: Int) {
        // With no view attached, the comparison is false and the request still goes out.
        if (view?.isLoading() == true) return
        view?.showProgress2()

        compositeDisposable.add(dataManager.getInvitees(message!!, code)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<InviteesResponse>(view) {
                    override fun handleResponse(response: InviteesResponse) {
                        // Ignores results arriving after the view detaches; a missing data, info
                        // or invitees field yields an empty list, so showUserIds never gets null.
                        if (!isViewAttached()) return
                        view?.hideProgress2()
                        view?.showUserIds(response?.data?.info?.invitees ?: ArrayList())
                    }

                    // Progress is hidden again on completion and on error, so it clears even when
                    // handleResponse never runs; the super calls keep BaseObserver's own handling.
                    override fun onComplete() {
                        super.onComplete()
                        if (!isViewAttached()) return
                        view?.hideProgress2()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        if (!isViewAttached()) return
                        view?.hideProgress2()
                    }
                }))
    }

    /**
     * Same flow as showMessageWithCode, but for the deleted invitees of the given page; these
     * callbacks have no attachment check and rely only on the view?. calls.
     */
    override fun loadPage(page: Int) {
        if (view?.isLoading() == true) return
        view?.showProgress2()

        compositeDisposable.add(dataManager.getDeletedInvitees(page)
                .compose(schedulerProvider.applySchedulers())
                .subscribeWith(object : BaseObserver<InviteesResponse>(view) {
                    override fun handleResponse(response: InviteesResponse) {
                        view?.hideProgress2()
                        view?.showUserIds(response?.data?.info?.invitees ?: ArrayList())
                    }

                    override fun onComplete() {
                        super.onComplete()
                        view?.hideProgress2()
                    }

                    override fun onError(t: Throwable) {
                        super.onError(t)
                        view?.hideProgress2()
                    }
                }))

    }

    /**
     * A null id does nothing, not even show progress; deletion uses the primary progress, so it is
     * not blocked by the isLoading guard.
     */
    override fun deleteUserId(userId: String?) {
        if (userId != null) {
            view?.showProgress()
            compositeDisposable.add(dataManager.deleteReferId(userId)
                    .compose(schedulerProvider.applySchedulers())
                    .subscribeWith(DeleteObserver(view, this)))
        }
    }

    /**
     * Nested (non-inner) class given the presenter explicitly; it reads presenter.view at each
     * step, so it uses the view current at that moment rather than the one passed in.
     */
    private class DeleteObserver internal constructor(view: MvpView?, private val presenter: SubcategoryPresenterImpl<*>) : BaseObserver<SuccessResponse>(view) {

        override fun handleResponse(response: SuccessResponse) {
            // Shows the deleted message through showErrorRes, then waits 1500 ms before
            // closeScreen so the message stays visible; Handler() posts to the looper of the
            // thread this callback runs on.
            presenter.view?.hideProgress()
            presenter.view?.showErrorRes(R.string.user_id_deleted)
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    presenter.view?.closeScreen()
                }
            }, 1500L)
        }
    }
}
