/*
 * Rebuilds every placed stacked-card widget on each start of the service, then stops. For each
 * widget id that belongs to StackWidgetOriginCardProvider, it builds a RemoteViews whose stack
 * view takes its cards from StackWidgetOriginCardService, with empty_view shown when there are no
 * cards. It also sets a broadcast template that each card fills in, so a tap reaches the provider
 * as itemClickAction along with the widget id.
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
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardProvider
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService

class WidgetUpdateService : Service() {
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        (AppWidgetManager.getInstance(applicationContext) as AppWidgetManager).apply {
            getAppWidgetIds(ComponentName(application, StackWidgetOriginCardProvider::class.java)).forEach { appWidgetId ->
                val rv = RemoteViews(packageName, R.layout.app_widget).apply {
                    val sviewIntent = Intent(applicationContext, StackWidgetOriginCardService::class.java).apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        // Turning the intent into its own data URI makes the intent for each
                        // widget id distinct, since extras alone do not count when intents are
                        // compared.
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }
                    setRemoteAdapter(R.id.stack_view, sviewIntent)
                    setEmptyView(R.id.stack_view, R.id.empty_view)
                    // Makes the stack's data source reload, so each start refreshes the cards and
                    // not only the layout.
                    notifyAppWidgetViewDataChanged(appWidgetId, R.id.stack_view)
                    val intent = Intent(applicationContext, StackWidgetOriginCardProvider::class.java).apply {
                        action = StackWidgetOriginCardProvider.itemClickAction
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }
                    // All widgets use request code 0. Their distinct data URIs still yield
                    // separate PendingIntents, and FLAG_UPDATE_CURRENT refreshes the extras of an
                    // existing one.
                    val pendingIntent = PendingIntent
                            .getBroadcast(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                    setPendingIntentTemplate(R.id.stack_view, pendingIntent)
                }
                // Replaces the widget's whole view with rv, so the adapter, the empty view and the
                // click template are all set again on every start.
                updateAppWidget(appWidgetId, rv)

            }

        }
        // Work is done, so stop; the system does not restart the service afterwards.
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        //FOR STOPPING SERVICE
        stopSelf()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }


}
