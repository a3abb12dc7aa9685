/*
 * Runs the quick access home-screen widget, a list of the user's shortcuts filled by
 * WidgetQuickAccessService through QuickAccessDataProvider. onUpdate builds each widget's layout,
 * binds the list to the service, and registers a broadcast template that returns row taps to this
 * provider. onReceive opens SplashActivity with the tapped shortcut's JSON, and on update
 * broadcasts it asks every placed widget to reload its list. sendUpdateBroadcast triggers that
 * reload together with a rebuild through onUpdate.
 */
package ir.mimelin.android.ui.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import ir.mimelin.android.R
import ir.mimelin.android.ui.splash.view.SplashActivity
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.ViewHelper
import org.jetbrains.anko.intentFor

/** Implementation of App Widget functionality. */
class WidgetQuickAccessProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.logError("$logTag ,onReceive , action= ${intent.action}")
        // The constant comes first in the comparison, so a null action simply fails the check.
        if (itemClickAction == intent.action) {
            // The clicked shortcut arrives as JSON and is handed to the splash screen
            val data = intent.getStringExtra(extraItemKey)
            Logger.logError("$logTag ,onReceive Click: data=\n$data")

            // The shortcut JSON comes from the fill-in intent of a row in QuickAccessDataProvider
            // and goes to the splash screen under "shortcut".
            val intentApp = context.intentFor<SplashActivity>()
                    .putExtra("shortcut", data)
                    .setAction("action_shortcut_click")
            // NEW_TASK is required because this context is a receiver and not an activity.
            intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intentApp)
        }


        // On an update broadcast every widget of this provider reloads its list data, and
        // super.onReceive then also runs onUpdate to rebuild the layouts.
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE == intent.action) {
            val mgr = AppWidgetManager.getInstance(context)
            val cn = ComponentName(context, WidgetQuickAccessProvider::class.java)
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.widget_list)
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // There may be multiple widgets active, so update all of them
        for (appWidgetId in appWidgetIds) {
            // Construct the RemoteViews object
            val views = RemoteViews(context.packageName, R.layout.widget_quick_access)
            // Set up the collection
            views.setRemoteAdapter(R.id.widget_list, Intent(context, WidgetQuickAccessService::class.java))

            // When the factory returns zero items the list is replaced by empty_view, so the title
            // is drawn for both states below.
            views.setEmptyView(R.id.widget_list, R.id.empty_view)
            val titleText = context.getString(R.string.quick_access_of_7030)
            // The title is rendered as bitmaps in the bundled font, once for the list layout and
            // once for the empty layout.
            views.setImageViewBitmap(R.id.iv_title, ViewHelper.createTextBitmap(context, titleText, 210, 50, 16,
                    context.resources.getColor(R.color.colorWhite), R.font.vazir_bold, 21))
            views.setImageViewBitmap(R.id.iv_title_empty, ViewHelper.createTextBitmap(context, titleText, 210, 50, 16,
                    context.resources.getColor(R.color.colorWhite), R.font.vazir_bold, 21))
            views.setImageViewResource(R.id.iv_title_logo, R.drawable.ic_fav_24)
            views.setImageViewResource(R.id.iv_title_logo_empty, R.drawable.ic_fav_24)

            val intent = Intent(context, WidgetQuickAccessProvider::class.java)
            intent.action = itemClickAction
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The data URI makes each widget's intent distinct, so with request code 0 and
            // FLAG_UPDATE_CURRENT the widgets do not share one PendingIntent.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            val intentApp = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            // Each row's fill-in intent adds extraItemKey to this template, so a tapped row
            // reaches onReceive with itemClickAction.
            views.setPendingIntentTemplate(R.id.widget_list, intentApp)
            views.setTextViewText(R.id.tv_empty_text, context.getString(R.string.empty_view_text))
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    override fun onEnabled(context: Context) {
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
    }

    companion object {
        private val logTag = WidgetQuickAccessProvider::class.java.simpleName
        val itemClickAction = "ir.mimelin.android.app.ui.widget.quick_access.ITEM_CLICK_ACTION"

        val extraItemKey = "ir.mimelin.android.app.ui.widget.quick_access.EXTRA_ITEM"
        private val requestCode = 56254

        /**
         * All placed widget ids are sent, and an empty array skips onUpdate but still triggers the
         * list reload in onReceive.
         */
        fun sendUpdateBroadcast(context: Context) {
            // Intent that asks this provider to update all of its widgets.
            val intent = Intent(context, WidgetQuickAccessProvider::class.java)
                    // Tell the AppWidgetManager to perform an update on the widgets
                    .apply {
                        action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                        // Add the app widget IDs to the intent extras.
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context)
                                .getAppWidgetIds(ComponentName(context, WidgetQuickAccessProvider::class.java)))
                    }
            context.sendBroadcast(intent)
        }
    }
}
