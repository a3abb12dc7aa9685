/*
 * Shows a bottom-sheet dialog where the user picks all, successful or failed transactions with
 * three radio thumbs and toggles checkbox rows, then hands the choice to a listener as a map from
 * string keys to booleans. Callers chain addItem, setListener and setCurrentFilter before show,
 * because show reads items and currentFilter to preset the radios and rows. The radio handlers
 * write filterMode and RowClickListener writes each item's isChecked. The filter button reads
 * both, builds the map, dismisses the dialog and then notifies the listener.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.AppCompatCheckBox
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.model2.RadioThumbModel
import ir.mimelin.android.ui.useful.models.TransactionFilterBottomSheetModel
import ir.mimelin.android.widget.RadioThumb
import org.jetbrains.anko.backgroundColor

class TransactionFilterSheet(private val context: Context) {

    private var dialog: BottomSheetDialog? = null
    private var behavior : BottomSheetBehavior<*>? = null

    private var contentView: View? = null
    private var listener : FilterListener? = null
    private var items: ArrayList<TransactionFilterBottomSheetModel> = ArrayList()
    /**
     * Mode values used throughout: 1 means all, 2 means success only, 3 means failed only.
     */
    var filterMode = 1
    /**
     * Keys are "successOnly" plus the serverValues of the items; show reads this map to restore
     * the previous selection.
     */
    private var currentFilter : Map<String, Boolean> = HashMap()

    init {

        initView()
    }

    private fun initView() {

        contentView = View.inflate(context, R.layout.bottomsheet_transaction_filters, null)

        contentView?.backgroundColor = context.resources.getColor(R.color.transparent)


        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)

        contentView?.findViewById<LinearLayout>(R.id.btnFilter)?.setOnClickListener {

            val filters : HashMap<String, Boolean> = HashMap()

            // Mode 1 adds no "successOnly" key at all. Mode 2 stores true and mode 3 stores false,
            // so mode 3 with no rows checked yields {"successOnly"=false}.
            if(filterMode!= 1)
                filters["successOnly"] = filterMode == 2


            // Only checked items add keys, each of their serverValues mapped to true; unchecked
            // items add nothing, and a value shared by two items is simply written twice.
            for (item in items)
                if(item.isChecked)
                    for(ser in item.serverValues)
                        filters[ser] = item.isChecked

            // The dialog is dismissed before the listener runs, so the listener sees the sheet
            // already closing.
            dismiss()
            listener?.onFilterChanged(filters)
        }
    }

    private fun dismiss() {
        // Clearing the reference turns later dismiss calls into no-ops.
        dialog?.let {
            it.dismiss()
            dialog = null
        }
    }

    fun show() {

        // Options
        bindRadioOptions()

        // Filters
        populateFilterRows()

        // contentView is inflated by initView from the constructor, so it is non-null here.
        dialog?.setContentView(contentView!!)

        // The parent only exists after setContentView, so BottomSheetBehavior.from has to come
        // after that call; expanding shows the whole sheet at once.
        behavior = BottomSheetBehavior.from(contentView?.parent as View)
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        dialog?.show()
    }

    private fun bindRadioOptions() {

        val allThumb = RadioThumbModel(displayText = context.getString(R.string.all), radioType = 1)
        val successThumb = RadioThumbModel(displayText = context.getString(R.string.all_success), radioType = 1)
        val failedThumb = RadioThumbModel(displayText = context.getString(R.string.all_failed), radioType = 1)

        // The previous filter picks the mode. For example, {"successOnly"=false} leaves
        // successThumb unchecked, checks failedThumb and sets mode 3. A missing key falls back to
        // mode 1 with only allThumb checked.
        if (currentFilter.containsKey("successOnly")) {
            allThumb.checked = false
            successThumb.checked = currentFilter["successOnly"] ?: false
            failedThumb.checked = !successThumb.checked
            filterMode = if (successThumb.checked) 2 else 3

        } else {
            filterMode = 1
            allThumb.checked = true
            successThumb.checked = false
            failedThumb.checked = false
        }

        // Each handler returns early if its own thumb is already checked. Otherwise it sets the
        // mode, clears the other two models and rebinds all three views, so exactly one thumb
        // shows as checked.
        val rbAll = contentView?.findViewById<RadioThumb>(R.id.rbAll)!!
        rbAll.bind(allThumb)
        rbAll.setOnClickListener {
            if (allThumb.checked) return@setOnClickListener
            filterMode = 1
            allThumb.checked = true
            successThumb.checked = false
            failedThumb.checked = false
            contentView?.findViewById<RadioThumb>(R.id.rbAll)?.bind(allThumb)
            contentView?.findViewById<RadioThumb>(R.id.rbSuccess)?.bind(successThumb)
            contentView?.findViewById<RadioThumb>(R.id.rbFailed)?.bind(failedThumb)
        }

        val rbSuccess = contentView?.findViewById<RadioThumb>(R.id.rbSuccess)!!

        rbSuccess.bind(successThumb)
        rbSuccess.setOnClickListener {
            if (successThumb.checked) return@setOnClickListener
            filterMode = 2
            allThumb.checked = false
            successThumb.checked = true
            failedThumb.checked = false
            contentView?.findViewById<RadioThumb>(R.id.rbAll)?.bind(allThumb)
            contentView?.findViewById<RadioThumb>(R.id.rbSuccess)?.bind(successThumb)
            contentView?.findViewById<RadioThumb>(R.id.rbFailed)?.bind(failedThumb)
        }

        val rbFailed = contentView?.findViewById<RadioThumb>(R.id.rbFailed)!!
        rbFailed.bind(failedThumb)
        rbFailed.setOnClickListener {
            if (failedThumb.checked) return@setOnClickListener
            filterMode = 3

            allThumb.checked = false
            successThumb.checked = false
            failedThumb.checked = true

            contentView?.findViewById<RadioThumb>(R.id.rbAll)?.bind(allThumb)
            contentView?.findViewById<RadioThumb>(R.id.rbSuccess)?.bind(successThumb)
            contentView?.findViewById<RadioThumb>(R.id.rbFailed)?.bind(failedThumb)
        }
    }

    private fun populateFilterRows() {
        for (item in items) {
            val view = View.inflate(context, R.layout.row_bottomsheet_filter, null)
            val textView = view.findViewById<TextView>(R.id.text)
            textView?.setText(item.titleRes)

            // Any serverValue found in currentFilter sets the item's state, and the last match in
            // serverValues order wins. An item with no match keeps its current isChecked.
            for (value in item.serverValues) {
                if (currentFilter.containsKey(value))
                    item.isChecked = currentFilter[value] ?: false
            }

            val checkbox = view.findViewById<AppCompatCheckBox>(R.id.checkbox)
            checkbox?.isChecked = item.isChecked

            // The listener keeps a reference to the model, so toggles reach the same objects the
            // filter button later reads.
            view.setOnClickListener(RowClickListener(item, view))

            val container = contentView?.findViewById<LinearLayout>( R.id.llDetailContainer)
            container?.addView(view)
        }
    }

    /**
     * Returns this so it can be chained with setListener and setCurrentFilter before show.
     */
    fun addItem(item: TransactionFilterBottomSheetModel): TransactionFilterSheet {
        items.add(item)
        return this
    }

    fun setListener(listener: FilterListener): TransactionFilterSheet {
        this.listener = listener
        return this
    }

    fun setCurrentFilter(latestFilter: Map<String, Boolean>): TransactionFilterSheet {
        currentFilter = latestFilter
        return this
    }

    /**
     * Flips the model's isChecked and mirrors it onto the row's checkbox; the model, not the
     * checkbox, is what the filter button reads.
     */
    private class RowClickListener(private val item: TransactionFilterBottomSheetModel,
                                   private val row: View) : View.OnClickListener {

        override fun onClick(v: View) {
            item.isChecked = !item.isChecked

            val checkbox = row.findViewById<AppCompatCheckBox>(R.id.checkbox)
            checkbox?.isChecked = item.isChecked
        }
    }

    /**
     * Called once per press of the filter button, after the dialog is dismissed, with the map
     * built in initView.
     */
    interface FilterListener {
        fun onFilterChanged(filters : Map<String, Boolean>)
    }

    companion object
}
