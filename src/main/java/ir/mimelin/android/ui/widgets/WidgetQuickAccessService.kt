/*
 * Connects the quick access widget's list to QuickAccessDataProvider, and injects the DataManager
 * before it builds each factory.
 */
package ir.mimelin.android.ui.widgets

import android.content.Intent
import android.widget.RemoteViewsService
import dagger.android.AndroidInjection
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.util.Logger
import javax.inject.Inject

class WidgetQuickAccessService : RemoteViewsService() {

    @Inject
    lateinit var mDataManager: DataManager

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        Logger.logError("$logTag ,onGetViewFactory ")
        // Injection happens here rather than in onCreate, and it must come before the next line
        // reads the lateinit mDataManager.
        AndroidInjection.inject(this)
        return QuickAccessDataProvider(applicationContext, mDataManager)
    }

    override fun onCreate() {
        Logger.logError("$logTag ,onCreate ")
        super.onCreate()
    }

    companion object {
        private val logTag = WidgetQuickAccessService::class.java.simpleName
    }
}
