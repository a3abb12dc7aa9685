/*
 * Presenter that moves two boolean preferences between DataManager's setting object and the view.
 * When the view is prepared, it pushes the stored flags and the whole setting to the view. Each
 * setter reads the setting, changes one field and assigns the object back to dataManager.setting,
 * so whatever that setter does runs on every change.
 */
package ir.mimelin.android.ui.profile.tabs.others.self.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.profile.tabs.others.self.view.OthersMvpView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class OthersPresenterImpl<V : OthersMvpView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OthersMvpPresenter<V> {

    /**
     * Each view call is null-safe, so before attachView or after detach the setting is still read
     * but nothing reaches the UI.
     */
    override fun onViewPrepared() {
        dataManager.setting.let { setting ->
            view?.setPayWithOneClick(setting.payWithCredit)
            view?.setInAppBrowser(setting.inAppBrowser)
            view?.showSettings(setting)
        }
    }

    /**
     * The one-click pay toggle is kept in the payWithCredit field of the setting.
     */
    override fun setPayWithOneClick(value: Boolean) {
        dataManager.setting.let { setting ->
            setting.payWithCredit = value
            dataManager.setting = setting
        }
    }

    override fun setInAppBrowser(value: Boolean) {
        dataManager.setting.let { setting ->
            setting.inAppBrowser = value
            dataManager.setting = setting
        }
    }
}
