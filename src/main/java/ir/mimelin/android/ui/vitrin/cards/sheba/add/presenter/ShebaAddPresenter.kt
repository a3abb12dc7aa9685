/*
 * Saves a bank account entry (IbanAccount) to the server, either as a new record or as an update,
 * then mirrors the result into the cached user info. saveSheba is the entry point. It skips the
 * network when the data manager is not in server mode, and otherwise dispatches to addSheba or
 * editSheba. Each request is added to the shared CompositeDisposable and passes through the
 * scheduler transformer. On a successful response the view shows a title, the cached user is
 * written back, and the saved entry is handed to the view after a delay.
 */
package ir.mimelin.android.ui.vitrin.cards.sheba.add.presenter

import android.os.Handler
import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.api.BaseObserver
import ir.mimelin.android.data.model.SuccessResponse
import ir.mimelin.android.data.remote.model.IbanAccount
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.cards.sheba.add.view.AddShebaView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class ShebaAddPresenter<V : AddShebaView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerTransformer, disposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, disposable), ShebaAddMvpPresenter<V> {

    override fun attachView(view: V) {
        super.attachView(view)
    }

    /**
     * Whether to edit comes only from the caller's flag. The code does not check whether the iban
     * is already in the cache.
     */
    override fun saveSheba(sheba: IbanAccount, edit: Boolean) {
        // Outside server mode nothing is sent and the cache is unchanged. The view leaves its
        // progress state and shows its content, and returnIban is never called.
        if (!dataManager.isServerMode()) {
            view?.hideProgress()
            view?.showContent()
            return
        }

        if (edit) { //edit
            editSheba(sheba)
        } else {    //new
            addSheba(sheba)
        }
    }

    /**
     * Adding Sheba
     **/
    private fun addSheba(sheba: IbanAccount) {
        view?.showProgress()

        // The request carries the iban, first name, last name and bank. Only handleResponse is
        // overridden here, and it acts only on a successful response. Otherwise it just hides the
        // progress.
        compositeDisposable.add(dataManager.addIban(sheba.iban, sheba.firstName, sheba.lastName, sheba.bank).compose(schedulerProvider.applySchedulers()).subscribeWith(object : BaseObserver<SuccessResponse>(view) {
            override fun handleResponse(response: SuccessResponse) {
                view?.hideProgress()
                if (response != null && response.success) {
                    // The server's info text is shown when present. If it is null, the local
                    // sheba_added string is used.
                    view?.showTitle(response.info ?: Base.get().getString(R.string.sheba_added))
                    val user = dataManager.userInfo
                    // The new entry is appended only when the cached list exists. The user is
                    // still written back either way.
                    if (user != null && user.ibans != null)
                        user.ibans.add(sheba)
                    dataManager.userInfo = user


                    // returnIban is posted to run 1500 ms later, after the title has been shown.
                    // The view is read when the Runnable runs, so if it is null by then nothing is
                    // returned.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            view?.returnIban(sheba)
                        }
                    }, 1500)
                }
            }
        }))
    }

    /**
     * Editing Sheba
     **/
    private fun editSheba(sheba: IbanAccount) {
        view?.showProgress()

        compositeDisposable.add(dataManager.updateIban(sheba.iban, sheba.firstName, sheba.lastName, sheba.bank).compose(schedulerProvider.applySchedulers()).subscribeWith(object : BaseObserver<SuccessResponse>(view) {
            override fun handleResponse(response: SuccessResponse) {
                view?.hideProgress()
                if (response != null && response.success) {
                    // Same fallback as in addSheba, but with the sheba_edited string.
                    view?.showTitle(response.info ?: Base.get().getString(R.string.sheba_edited))
                    val user = dataManager.userInfo
                    if (user != null && user.ibans != null) {
                        // Every cached entry whose iban equals the edited one is replaced. For
                        // example, [A, B] with B edited becomes [A, B']. If nothing matches, the
                        // list stays as it was and the edited entry is not added.
                        for ((index, item) in user.ibans.withIndex()) {
                            if (item.iban == sheba.iban) {
                                user.ibans[index] = sheba
                            }
                        }
                    }
                    // The user is written back whether or not any entry matched.
                    dataManager.userInfo = user
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            view?.returnIban(sheba)
                        }
                    }, 1500)
                }
            }
        }))
    }
}
