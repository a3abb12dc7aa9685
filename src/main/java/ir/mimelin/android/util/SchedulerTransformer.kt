package ir.mimelin.android.util

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.e_2
import io.reactivex.g
import io.reactivex.schedulers.Schedulers

class SchedulerTransformer {

    /**
     * Each call builds a new g; upstream gets Schedulers.io() via b, then
     * AndroidSchedulers.mainThread() via a.
     */
    fun <T> applySchedulers(): g<T, T> = object : g<T, T> {
        override fun a(upstream: e_2<T>): e_2<T> {
            return upstream
                .b(ioScheduler())
                .a(mainThreadScheduler())
        }
    }

    private fun ioScheduler(): Scheduler {
        return Schedulers.io()
    }

    private fun mainThreadScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

}
