/*
 * Supplies the views for the card stack widget that StackWidgetOriginCardProvider binds to this
 * service. Dagger injects the DataManager when the service is created. Each factory keeps its own
 * list of cards from getCards(true), loads it in onCreate and again in onDataSetChanged, and
 * builds one row per card. Each row's click carries the card uuid, which the provider's broadcast
 * template receives.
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
import ir.mimelin.android.util.ViewHelper
import javax.inject.Inject

open class StackWidgetOriginCardService : RemoteViewsService(){

    @Inject
    lateinit var mDataManager: DataManager

    private var gson: Gson? = null

    /**
     * A new factory is created for each binding intent, and because it is an inner class it reads
     * the service's injected mDataManager.
     */
    override fun onGetViewFactory(intent: Intent): RemoteViewsService.RemoteViewsFactory {
        return StackViewsFactory(applicationContext, intent)
    }

    override fun onCreate() {
        // Injection runs before super.onCreate, so mDataManager is set before the system requests
        // any factory.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    inner class StackViewsFactory(
        private val mContext: Context,
        intent: Intent
    ) : RemoteViewsService.RemoteViewsFactory {
        private val items: ArrayList<BankCard> = ArrayList()

        override fun onCreate() {
            items.clear()
            items.addAll(mDataManager!!.getCards(true))
            gson = Gson()
        }

        override fun onDestroy() {
            items.clear()
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun getViewAt(position: Int): RemoteViews? {
            // With no cards this returns null, and the widget shows its empty view because
            // getCount is zero.
            if (items.size == 0)
                return null
            val row = RemoteViews(mContext.packageName, R.layout.row_widget)
            // The bank name and card number are drawn into bitmaps to use the bundled fonts, and a
            // null localized name is drawn as an empty string.
            row.setImageViewBitmap(R.id.iv_title, ViewHelper.createTextBitmap(mContext, items[position].getLocalizedBankName()
                    ?: "", 210, 50, 16,
                    mContext.resources.getColor(R.color.colorPrimary), R.font.vazir_bold, 16))
            row.setImageViewBitmap(R.id.iv_subtitle, ViewHelper.createTextBitmap(mContext, Utils.formatCardNumber(items[position].cardNumber), 250, 50, 19,
                    mContext.resources.getColor(R.color.colorPrimary), R.font.vazir_regular, 17))

            row.setTextViewText(R.id.iv_card_bank, mContext.getString(R.string.origin))
            row.setImageViewResource(R.id.iv_card_icon, BankCard.getLogoByBankName(items[position].bankName))
            // Fill-in intent carrying the card id for the provider's click template.
            val extras = Bundle()
            // The uuid becomes the EXTRA_ITEM extra on the provider's template broadcast, which
            // then forwards it to the card list.
            extras.putString(StackWidgetOriginCardProvider.extraItemKey, items[position].uuid)
            val fillInIntent = Intent()
            fillInIntent.putExtras(extras)
            row.setOnClickFillInIntent(R.id.widget_item, fillInIntent)
            return row
        }

        /**
         * This runs after notifyAppWidgetViewDataChanged, and it clears the list before reloading
         * so that it replaces the cards instead of appending to them.
         */
        override fun onDataSetChanged() {
            items.clear()
            items.addAll(mDataManager.getCards(true))
        }

        /**
         * Ids are list positions, so a row's id follows its index and not the card shown in it.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun hasStableIds(): Boolean {
            return true
        }

    }
}
