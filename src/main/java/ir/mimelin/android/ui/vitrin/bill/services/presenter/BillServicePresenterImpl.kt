/*
 * Injectable presenter for the bill service screen. Its constructor passes the data manager,
 * scheduler transformer and composite disposable unchanged to BasePresenter, and it declares no
 * members of its own.
 */
package ir.mimelin.android.ui.vitrin.bill.services.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.bill.services.view.BillServiceView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class BillServicePresenterImpl<V : BillServiceView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BillServicePresenter<V>
