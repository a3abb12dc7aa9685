package ir.mimelin.android.ui.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.google.gson.Gson
import ir.mimelin.android.R
import ir.mimelin.android.data.DataManager
import ir.mimelin.android.data.remote.model.ShortcutsResponse
import ir.mimelin.android.data.transaction.Transaction
import ir.mimelin.android.util.Logger

/**
 * Supplies the rows of the quick access widget list from the user's shortcuts.
 */
class QuickAccessDataProvider(private val mContext: Context, private val mDataManager: DataManager) : RemoteViewsService.RemoteViewsFactory {

    private var disposables: io.reactivex.disposables.CompositeDisposable? = null
    private var gson: Gson = Gson()
    override fun onCreate() {
        disposables = io.reactivex.disposables.CompositeDisposable()
    }

    private val items = ArrayList<Transaction>()
    override fun onDataSetChanged() {
        // This is triggered when you call AppWidgetManager notifyAppWidgetViewDataChanged
        // on the collection view corresponding to this factory. Loading here is synchronous.
        Logger.logError("WidgetQuickAccessDataProvider ,onDataSetChanged ")
        // Outside server mode the list is left as it was, so earlier rows stay shown.
        if (mDataManager.isServerMode()) {
            val observable = mDataManager.getShortcuts()
            // Null response data or a null shortcut list yields an empty list, which shows the
            // empty view.
            val elements = (observable.blockingFirst() as ShortcutsResponse).data?.shortcuts ?: ArrayList()
            Logger.logError("WidgetQuickAccessDataProvider ,elements size is " + elements.size + " ")
            // Clear and refill together so the list is replaced, not appended to.
            items.apply {
                clear()
                addAll(elements)
            }
        }
    }

    override fun onDestroy() {
        items.clear()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getViewAt(position: Int): RemoteViews? {
        // Similar to getView of Adapter where instead of View
        // we return RemoteViews

        if (items.size == 0)
            return null
        val row = RemoteViews(mContext.packageName, R.layout.row_quick_access_widget)
        row.setTextViewText(R.id.tv_title, items[position].displayTitle)
        val subtitle = items[position].typeDetail
        // Visibility is set in both branches because rows are reused, and a hidden subtitle would
        // otherwise stay hidden or a stale one stay shown.
        if (subtitle != null) {

            row.setViewVisibility(R.id.tv_subtitle, View.VISIBLE)
            row.setTextViewText(R.id.tv_subtitle, subtitle)
        } else
            row.setViewVisibility(R.id.tv_subtitle, View.GONE)

        row.setImageViewResource(R.id.iv_image, items[position].typeIcon)
        row.setImageViewResource(R.id.iv_arrow, R.drawable.ic_arrow_left_18)
        // Fill-in intent carrying the shortcut as JSON for the provider's click template.
        val extras = Bundle()

        // The whole shortcut is serialized so the provider can pass it to the splash screen as is.
        val data = gson.toJson(items[position])
        extras.putString(WidgetQuickAccessProvider.extraItemKey, data)
        val fillInIntent = Intent()
        fillInIntent.putExtras(extras)
        row.setOnClickFillInIntent(R.id.widget_item_container, fillInIntent)
        return row
    }

    override fun getLoadingView(): RemoteViews? {
        // Returning null uses the default loading view.
        return null
    }

    override fun getViewTypeCount(): Int {
        return 1
    }

    override fun getItemId(position: Int): Long {
        // Ids are list positions, so they follow order, not the shortcut itself.
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
