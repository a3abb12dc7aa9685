package ir.mimelin.android.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

class SchedulerTransformer {

    /**
     * Each call builds a new transformer; upstream gets Schedulers.io() via subscribeOn, then
     * AndroidSchedulers.mainThread() via observeOn.
     */
    fun <T> applySchedulers(): ObservableTransformer<T, T> = object : ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): Observable<T> {
            return upstream
                .subscribeOn(ioScheduler())
                .observeOn(mainThreadScheduler())
        }
    }

    private fun ioScheduler(): Scheduler {
        return Schedulers.io()
    }

    private fun mainThreadScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

}
