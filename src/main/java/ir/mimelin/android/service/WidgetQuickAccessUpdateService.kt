/*
 * Rebuilds every placed quick-access widget each time the service is started, then stops itself.
 * For each widget id that the manager holds for WidgetQuickAccessProvider, it builds a RemoteViews
 * whose list gets its rows from WidgetQuickAccessService, asks the manager to reload that list's
 * data, and sets one click template that list rows fill in to reach the provider with
 * itemClickAction. The widget id goes as an extra in both intents, so the adapter service and the
 * provider can tell the widgets apart.
 */
package ir.mimelin.android.service

import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.widget.RemoteViews

import ir.mimelin.android.R
import ir.mimelin.android.ui.widgets.WidgetQuickAccessProvider
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService

class WidgetQuickAccessUpdateService : Service() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        (AppWidgetManager.getInstance(applicationContext) as AppWidgetManager).apply {
            getAppWidgetIds(ComponentName(application, WidgetQuickAccessProvider::class.java)).forEach { appWidgetId ->
                val rv = RemoteViews(packageName, R.layout.widget_quick_access).apply {
                    val sviewIntent = Intent(applicationContext, WidgetQuickAccessService::class.java).apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        // Intent equality ignores extras, so copying the intent into its data URI
                        // keeps the intents for different widget ids unequal; the adapter binding
                        // for one widget is then not reused for another.
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }
                    setRemoteAdapter(R.id.widget_list, sviewIntent)
                    setEmptyView(R.id.widget_list, R.id.empty_view)
                    notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_list)
                    val intent = Intent(applicationContext, WidgetQuickAccessProvider::class.java).apply {
                        action = WidgetQuickAccessProvider.itemClickAction
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }
                    // Request code 0 is shared by all widgets. The per-widget data URI keeps their
                    // PendingIntents apart, and FLAG_UPDATE_CURRENT replaces the extras of one
                    // that already exists.
                    val pendingIntent = PendingIntent
                            .getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    setPendingIntentTemplate(R.id.widget_list, pendingIntent)
                }
                updateAppWidget(appWidgetId, rv)
            }
        }
        // Stops only this start request; if a newer start has already been delivered, its higher
        // id keeps the service running until that one stops.
        stopSelf(startId)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        //FOR STOPPING SERVICE
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


}
