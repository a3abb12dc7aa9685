/*
 * Add-credit presenter that Dagger builds from the shared data, scheduler and disposable
 * dependencies. It adds no behavior of its own, and onViewPrepared only runs the base version.
 */
package ir.mimelin.android.ui.profile.tabs.credit.addcredit

class AddCreditPresenterImpl<V : AddCreditView> @javax.inject.Inject constructor(

        dataManager: ir.mimelin.android.data.DataManager,
        schedulerProvider: ir.mimelin.android.util.SchedulerTransformer,
        disposable: io.reactivex.disposables.CompositeDisposable
) : ir.mimelin.android.ui.base.presenter.BasePresenter<V>(dataManager, schedulerProvider, disposable),
        AddCreditPresenter<V> {

    override fun onViewPrepared() {
        super.onViewPrepared()
    }
}
