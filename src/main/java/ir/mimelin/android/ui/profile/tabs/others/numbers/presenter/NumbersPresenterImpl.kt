/*
 * Presents the user's saved favorite numbers, the recently used numbers and the user's own phone,
 * and handles picking or deleting entries. onViewPrepared loads all three from the data manager in
 * a single showNumbers call. Selecting a number asks the data manager to drop it from the recent
 * list and removes the view's row only if that succeeded. Deleting a saved number is a server
 * request whose successful response replaces the cached favorites and removes the row at the given
 * index.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.remote.model.FavoriteNumbersResponse
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.others.numbers.view.NumbersView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class NumbersPresenterImpl<V : NumbersView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerTransformer, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), NumbersPresenter<V> {
    override fun onViewPrepared() {
        loadNumbers()
    }

    private fun loadNumbers() {
        val userData = dataManager.userInfo
        // A missing profile gives an empty saved list.
        val loadedSavedNumbers: ArrayList<UserPhoneNumber> = userData?.favoriteNumbers ?: arrayListOf()
        // Recent numbers come from the separate usedNumbers store, not from the profile.
        val loadedRecentlyNumbers: ArrayList<UserPhoneNumber> = dataManager.usedNumbers.recentNumbers
        val userPhoneNumber = dataManager.userPhone
        view?.showNumbers(loadedSavedNumbers, loadedRecentlyNumbers, userPhoneNumber)
    }

    override fun selectNumber(userPhoneNumber: UserPhoneNumber, index: Int) {
        // The row at index is removed only when removeRecentNumber returns true, so a failed
        // removal leaves the list unchanged.
        if (dataManager.removeRecentNumber(userPhoneNumber))
            view?.removeRecentlyUsedNumber(index)
    }

    override fun deleteNumber(userPhoneNumber: UserPhoneNumber, index: Int) {
        view?.showProgress()
        compositeDisposable.add(
                dataManager.deleteFavoriteNumber(userPhoneNumber.phoneNumber)
                        .compose(schedulerProvider.applySchedulers())
                        .subscribeWith(object : BaseObserver<BaseModel>(view) {
                            override fun handleResponse(response: BaseModel) {
                                onDeleteSuccess(response as FavoriteNumbersResponse?)
                            }

                            protected fun onDeleteSuccess(result: FavoriteNumbersResponse?) {
                                view?.hideProgress()
                                if (result != null && result.success) {
                                    view?.showTitle(Base.get().getString(R.string.favorite_number_delete))
                                    /* replace saved numbers */
                                    val oldData = dataManager.userInfo
                                    // The cached favorites are replaced by the server's list
                                    // rather than by removing the entry locally.
                                    oldData?.favoriteNumbers = result.data?.favoriteNumbers
                                    dataManager.userInfo = oldData
                                    // The row is removed only after a successful response; a
                                    // failed or null response only hides the progress.
                                    view?.removeSavedNumber(index)
                                }
                            }
                        })
        )
    }
}
