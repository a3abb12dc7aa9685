/*
 * Runs the home-screen widget that shows the user's bank cards as a stack, and sends taps on it
 * into the app. onUpdate binds each widget's stack to StackWidgetOriginCardService, sets the empty
 * view, and registers two broadcast PendingIntents that come back to this same provider. onReceive
 * handles those broadcasts and starts an activity, then passes every intent to the base class so
 * that update broadcasts still reach onUpdate. sendUpdateBroadcast lets other code redraw all
 * placed widgets.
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
import ir.mimelin.android.util.ViewHelper

class StackWidgetOriginCardProvider : AppWidgetProvider() {

    /**
     * Both click branches check the action and return to super.onReceive, so a broadcast that
     * matches neither action only gets the base AppWidgetProvider dispatch.
     */
    override fun onReceive(context: Context, intent: Intent) {

        // A card in the stack was tapped: open the card list for that card
        if (intent.action != null && intent.action == itemClickAction) {
            val alarmIntent = Intent(context, CardsListActivity::class.java)
            alarmIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            alarmIntent.action = "widget_click"
            // The card uuid that StackViewsFactory put in the row's fill-in intent under
            // extraItemKey is passed on to the card list as "extra_id".
            alarmIntent.putExtra("extra_id", intent.getStringExtra(extraItemKey))
            alarmIntent.putExtra("extra_position", 2)

            context.startActivity(alarmIntent)
        }
        // The empty view was tapped: open the add card screen
        if (intent.action != null && intent.action == emptyClickAction) {
            val intentApp = Intent(context, AddCardActivity::class.java)
            // NEW_TASK is needed because a BroadcastReceiver context is not an activity and cannot
            // start one into an existing task.
            intentApp.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intentApp.putExtra("owns_the_card", true)
            context.startActivity(intentApp)
        }
        // The base class turns ACTION_APPWIDGET_UPDATE and similar system actions into onUpdate
        // and the other callbacks, so this call must stay for every intent.
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (widgetId in appWidgetIds) {
            // Each widget id gets its own freshly built RemoteViews, and updateAppWidget replaces
            // whatever was shown before.
            val rv = RemoteViews(context.packageName, R.layout.app_widget)
            val svcIntent = Intent(context, StackWidgetOriginCardService::class.java)
            // Intent equality ignores extras, so putting the intent's own URI in its data gives
            // each widget a distinct service intent and its own factory.
            svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            rv.setRemoteAdapter(R.id.stack_view, svcIntent)

            rv.setEmptyView(R.id.stack_view, R.id.empty_view)
            //  Refresh the stack's data
            appWidgetManager.notifyAppWidgetViewDataChanged(widgetId, R.id.stack_view)

            // Creating broadcast event to be used when single item is clicked
            val intent = Intent(context, StackWidgetOriginCardProvider::class.java)
            intent.action = itemClickAction
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            // This does the same for the click template, so that with request code 0 and
            // FLAG_UPDATE_CURRENT one widget's PendingIntent does not overwrite another's widget
            // id extra.
            intent.data = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME))
            val clickPIntentTemplate = PendingIntent
                    .getBroadcast(context, 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT)
            // Each row's fill-in intent is merged into this template, so a tap on a card arrives
            // in onReceive with itemClickAction and the card uuid.
            rv.setPendingIntentTemplate(R.id.stack_view, clickPIntentTemplate)

            val clickIntent = Intent(context, StackWidgetOriginCardProvider::class.java)
            clickIntent.action = StackWidgetDestCardProvider.getEmptyClickAction()
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
            val clickPIntent = PendingIntent
                    .getBroadcast(context, 0, clickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT)
            // Only the empty view gets a direct click intent, because it is shown in place of the
            // stack when the factory reports zero items.
            rv.setOnClickPendingIntent(R.id.empty_view, clickPIntent)

            val emptyText = context.getString(R.string.origin_card_empty_view_text)
            // The empty-state text is drawn into a bitmap with createTextBitmap so that it uses
            // the bundled font inside the RemoteViews.
            rv.setImageViewBitmap(R.id.iv_empty_text, ViewHelper.createTextBitmap(
                    context,
                    emptyText, 250, 30, 16,
                    context.resources.getColor(R.color.colorDeepGray), R.font.vazir_regular, 17
            ))
            appWidgetManager.updateAppWidget(widgetId, rv)
        }
    }

    companion object {

        private val requestCode = 52321
        val itemClickAction = "ir.mimelin.android.app.ui.widget.ITEM_CLICK_ACTION"
        private val emptyClickAction = "ir.mimelin.android.app.ui.widget.EMPTY_CLICK_ACTION"

        val extraItemKey = "ir.mimelin.android.app.ui.widget.EXTRA_ITEM"

        /**
         * If no widgets are placed, the id array is empty and the base onReceive does not call
         * onUpdate.
         */
        fun sendUpdateBroadcast(context: Context) {
            // Intent that asks this provider to update all of its widgets.
            val intent = Intent(context, StackWidgetOriginCardProvider::class.java)
            // Tell the AppWidgetManager to perform an update on the app widgets.
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            // Add the app widget IDs to the intent extras.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, StackWidgetOriginCardProvider::class.java)))
            context.sendBroadcast(intent)
        }
    }
}
