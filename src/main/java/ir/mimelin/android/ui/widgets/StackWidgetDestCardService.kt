/*
 * Feeds the card stack widget. Each row shows a saved card's holder name and formatted number as
 * font-rendered bitmaps, plus the bank name and logo, and a fill-in intent carrying the card uuid.
 * The factory keeps its own list, loaded from getCards(false) in its onCreate and reloaded in
 * onDataSetChanged, which the provider triggers through notifyAppWidgetViewDataChanged.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.google.gson.Gson
import dagger.android.AndroidInjection
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.database.bank.card.BankCard
import ir.mimelin.android.util.Utils
import ir.mimelin.android.util.ViewHelper.createTextBitmap
import javax.inject.Inject

open class StackWidgetDestCardService : RemoteViewsService() {
    @Inject
    lateinit var mDataManager: DataManager
    private var gson: Gson? = null

    override fun onCreate() {
        // Injection runs before the factory reads mDataManager, since the lateinit field throws if
        // read uninitialised.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory =
            StackWidgetRemoteViewsFactory(applicationContext, intent)

    /**
     * An inner class, so it can reach the service's injected mDataManager.
     */
    internal inner class StackWidgetRemoteViewsFactory(private val mContext: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {
        private val items = ArrayList<BankCard>()

        override fun onCreate() {
            // Clearing first keeps repeated loads from duplicating cards.
            items.clear()
            items.addAll(mDataManager?.getCards(false) ?: ArrayList())
            gson = Gson()
        }

        override fun getLoadingView(): RemoteViews? = null

        // Each row's id is its index in the current list.
        override fun getItemId(position: Int): Long = position.toLong()

        override fun onDestroy() {
            items.clear()
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getViewAt(position: Int): RemoteViews? {
            // With no cards getCount is 0 and the widget shows its empty view, so no row is built.
            if (items.size == 0)
                return null
            val remoteView = RemoteViews(mContext.packageName,
                    ir.mimelin.android.R.layout.row_widget)

            remoteView.setImageViewBitmap(R.id.iv_title, createTextBitmap(mContext,
                    items[position].holderName, 210, 50, 16,
                    mContext.resources.getColor(R.color.colorPrimary), R.font.vazir_bold, 16))

            remoteView.setImageViewBitmap(R.id.iv_subtitle, createTextBitmap(mContext,
                    Utils.formatCardNumber(items[position].cardNumber), 250, 50, 19,
                    mContext.resources.getColor(R.color.colorPrimary), R.font.vazir_regular, 17))

            remoteView.setTextViewText(R.id.iv_card_bank, items[position].getLocalizedBankName()
                    ?: "")

            remoteView.setImageViewResource(R.id.iv_card_icon, BankCard.getLogoByBankName(items[position].bankName))

            val fillInIntent = Intent()
            val bundle = Bundle()
            // The card uuid travels in this extra and reaches the provider's onReceive when the
            // row is tapped.
            bundle.putString(StackWidgetOriginCardProvider.extraItemKey, items[position].uuid)
            fillInIntent.putExtras(bundle)
            // The system merges this into the provider's pending-intent template when widget_item
            // is tapped.
            remoteView.setOnClickFillInIntent(R.id.widget_item, fillInIntent)
            return remoteView
        }

        override fun getViewTypeCount(): Int = 1
        override fun hasStableIds(): Boolean = true
        // Replaces the list wholesale with the current cards from DataManager.
        override fun onDataSetChanged() {
            items.clear()
            items.addAll(mDataManager?.getCards(false) ?: ArrayList())
        }
    }
}
