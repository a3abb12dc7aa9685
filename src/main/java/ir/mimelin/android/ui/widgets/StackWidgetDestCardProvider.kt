/*
 * App widget provider for a stack of saved bank cards whose rows come from
 * StackWidgetDestCardService. onUpdate wires up each widget instance: the remote adapter, an empty
 * view, a click template for rows and a click handler for the empty state, all aimed back at this
 * provider. onReceive turns those broadcasts into activity launches. A row click opens the card
 * list with the card's id, and an empty-view click opens the add-card screen. sendUpdate
 * re-broadcasts APPWIDGET_UPDATE so every placed instance refreshes.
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
import ir.mimelin.android.ui.vitrin.cards.CardsListActivity
import ir.mimelin.android.ui.vitrin.cards.cards.add.view.AddCardActivity
import ir.mimelin.android.util.ViewHelper.createTextBitmap

class StackWidgetDestCardProvider : AppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        // The id is read under extraItem, while the service's fill-in intent stores the uuid under
        // StackWidgetOriginCardProvider.extraItemKey, so both keys must hold the same string for
        // the id to arrive.
        if (intent.action != null && intent.action == itemClickAction) {
            val i = Intent(context, CardsListActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a receiver
            // context, not an activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.action = "widget_click"
            i.putExtra("extra_id", intent.getStringExtra(extraItem))
            i.putExtra("extra_position", 1)
            context.startActivity(i)
        }
        if (intent.action != null && intent.action == emptyClickAction) {
            val i = Intent(context, AddCardActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            i.putExtra("owns_the_card", false)
            context.startActivity(i)
        }
        // super.onReceive still runs for every intent, so AppWidgetProvider keeps dispatching
        // APPWIDGET_UPDATE to onUpdate.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            val remoteViews = RemoteViews(context.packageName,
                    ir.mimelin.android.R.layout.app_widget)

            val serviceIntent = Intent(context, StackWidgetDestCardService::class.java)
            // Intent equality ignores extras, so the intent's own URI form, which includes the
            // widget id, is set as data to keep each widget's adapter intent distinct.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            remoteViews.setRemoteAdapter(R.id.stack_view, serviceIntent)
            remoteViews.setEmptyView(R.id.stack_view, R.id.empty_view)
            // This makes the service factory run onDataSetChanged and reload the cards.
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.stack_view)

            val clickIntent = Intent(context, StackWidgetDestCardProvider::class.java!!)
            clickIntent.action = itemClickAction
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
            // With request code 0 and FLAG_UPDATE_CURRENT, pending intents differ only by action
            // and data URI, which keeps item and empty intents apart per widget.
            val clickPI = PendingIntent
                    .getBroadcast(context, 0, clickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT)
            // Each row completes this template through setOnClickFillInIntent in the service
            // factory.
            remoteViews.setPendingIntentTemplate(R.id.stack_view, clickPI)

            val emptyClickIntent = Intent(context, StackWidgetDestCardProvider::class.java!!)
            emptyClickIntent.action = emptyClickAction
            emptyClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            emptyClickIntent.data = Uri.parse(emptyClickIntent.toUri(Intent.URI_INTENT_SCHEME))
            val emptyPI = PendingIntent
                    .getBroadcast(context, 0, emptyClickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT)
            remoteViews.setOnClickPendingIntent(R.id.empty_view, emptyPI)
            // The empty text is drawn as a bitmap so it can use the app font
            val emptyString = context.getString(R.string.dest_card_empty_view_text)
            remoteViews.setImageViewBitmap(R.id.iv_empty_text, createTextBitmap(context,
                    emptyString, 250, 30, 16, context.resources.getColor(R.color.colorLiveGray60),
                    R.font.vazir_regular, 17))

            appWidgetManager.updateAppWidget(widgetId, remoteViews)
        }
    }

    companion object {
        /**
         * The action strings are matched in onReceive against the intents built in onUpdate.
         */
        private var itemClickAction = "ir.mimelin.android.app.ui.widget.ITEM_CLICK_ACTION"
        private var emptyClickAction = "ir.mimelin.android.app.ui.widget.EMPTY_CLICK_ACTION"

        /**
         * Lets other classes build or match the empty-click broadcast.
         */
        fun getEmptyClickAction(): String {
            return emptyClickAction
        }

        private var extraItem = "ir.mimelin.android.app.ui.widget.EXTRA_ITEM"

        private const val requestCode = 75863

        /**
         * Looks up every instance of this provider and sends an explicit APPWIDGET_UPDATE, which
         * super.onReceive routes to onUpdate. With no placed widgets the id array is empty and
         * onUpdate loops zero times.
         */
        fun sendUpdate(context: Context) {
            val intent = Intent(context, StackWidgetDestCardProvider::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, StackWidgetDestCardProvider::class.java))
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }
}
