package ir.mimelin.android.ui.profile.tabs.others.numbers.add.presenter

import android.os.Handler
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.BaseModel
import ir.mimelin.android.data.remote.model.FavoriteNumbersResponse
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.others.numbers.add.view.AddNumberView
import ir.mimelin.android.util.SchedulerTransformer

class AddNumberPresenterImpl<V : AddNumberView>(dataManager: DataManager, schedulerProvider: SchedulerTransformer, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AddNumberPresenter<V> {
    /**
     * Outside server mode nothing is sent. Progress is hidden and content shown, so the screen
     * does not stay busy.
     */
    override fun saveNumber(userPhoneNumber: UserPhoneNumber, isEdit: Boolean) {
        if (dataManager.isServerMode) {
            if (isEdit) {
                editNumber(userPhoneNumber)
            } else {
                addNumber(userPhoneNumber)
            }
        } else {
            view?.hideProgress()
            view?.showContent()
        }
    }

    private fun addNumber(userPhoneNumber: UserPhoneNumber) {
        view?.showProgress()
        compositeDisposable.add(
                dataManager.addFavoriteNumber(userPhoneNumber)
                        .compose(schedulerProvider.applySchedulers())
                        .subscribeWith(object : BaseObserver<BaseModel>(view) {
                            override fun handleResponse(response: BaseModel?) {
                                onAddSuccess(response as FavoriteNumbersResponse?)
                            }

                            // Progress is hidden for any response. The cache and the returned
                            // number change only when the success flag is set.
                            protected fun onAddSuccess(result: FavoriteNumbersResponse?) {
                                view?.hideProgress()
                                if (result != null && result.success) {
                                    view?.showTitle(Base.get().getString(R.string.favorite_number_added))
                                    /* replace saved numbers */
                                    val oldData = dataManager.getUserProfile()
                                    // Adding appends the local number instead of taking a server
                                    // list. With no cached profile or list, nothing is appended.
                                    oldData?.favoriteNumbers?.add(userPhoneNumber)
                                    dataManager.setUserProfile(oldData)
                                    // Waits 1500 ms so the success title stays visible before the
                                    // number goes back. view is read when the delay ends, not when
                                    // the task is posted.
                                    Handler().postDelayed({
                                        view?.returnPhoneNumber(userPhoneNumber)
                                    }, 1500)
                                }
                            }
                        })
        )
    }

    private fun editNumber(userPhoneNumber: UserPhoneNumber) {
        view?.showProgress()
        compositeDisposable.add(
                dataManager.editFavoriteNumber(userPhoneNumber)
                        .compose(schedulerProvider.applySchedulers())
                        .subscribeWith(object : BaseObserver<BaseModel>(view) {
                            override fun handleResponse(response: BaseModel?) {
                                onEditSuccess(response as FavoriteNumbersResponse?)
                            }

                            // Progress is hidden for any response. The cache and the returned
                            // number change only when the success flag is set.
                            protected fun onEditSuccess(result: FavoriteNumbersResponse?) {
                                view?.hideProgress()
                                if (result != null && result.success) {
                                    view?.showTitle(Base.get().getString(R.string.favorite_number_edited))
                                    /* replace saved numbers */
                                    val oldData = dataManager.getUserProfile()
                                    // Editing takes the server's returned list, so a response
                                    // without data leaves the cached favorites null.
                                    oldData?.favoriteNumbers = result.data?.favoriteNumbers
                                    dataManager.setUserProfile(oldData)
                                    // Same 1500 ms pause as when adding, so the edited title is
                                    // seen before the number is returned.
                                    Handler().postDelayed({
                                        view?.returnPhoneNumber(userPhoneNumber)
                                    }, 1500)
                                }
                            }
                        })
        )
    }
}
