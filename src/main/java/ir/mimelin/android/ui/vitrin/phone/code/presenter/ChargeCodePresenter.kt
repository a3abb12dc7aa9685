/*
 * Presenter for the charge-code screen that forwards its injected data manager, scheduler
 * transformer and disposable container to BasePresenter and adds no behavior of its own. Dagger
 * builds it through the @Inject constructor, and ChargeCodePresenterHelper exposes it as
 * ChargeCodeMvpPresenter.
 */
package ir.mimelin.android.ui.vitrin.phone.code.presenter

import io.reactivex.disposables.CompositeDisposable
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.ui.base.presenter.BasePresenter
import ir.mimelin.android.ui.vitrin.phone.code.view.ChargeCodeView
import ir.mimelin.android.util.SchedulerTransformer
import javax.inject.Inject

class ChargeCodePresenter<V : ChargeCodeView> @Inject internal constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerTransformer,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ChargeCodeMvpPresenter<V>
