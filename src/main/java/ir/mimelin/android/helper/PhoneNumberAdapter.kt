/*
 * Feeds an auto-complete phone field with saved numbers and keeps its own filtered row list
 * instead of the one ArrayAdapter manages. init copies the given list into allItems once. The
 * filter matches typed text against that copy and swaps the result into filteredItems. getCount,
 * getItem and getView all read filteredItems, so positions stay consistent. Each row's priority
 * picks one of three layouts: a number row, an "add new number" row or a "recent numbers" header.
 */
package ir.mimelin.android.helper

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import ir.mimelin.android.R
import ir.mimelin.android.data.remote.model.UserPhoneNumber
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.getDrawableCompat
import ir.mimelin.android.util.normalizeDigits
import ir.mimelin.android.widget.AutoCompletePhoneListItemView

class PhoneNumberAdapter(mContext: Context, viewResourceId: Int, private val items: ArrayList<UserPhoneNumber>) : ArrayAdapter<UserPhoneNumber>(mContext, viewResourceId, items) {
    private val context: Context = mContext
    private val layoutResId: Int = viewResourceId

    /**
     * Snapshot taken in init; numbers added to or removed from the passed list later do not reach
     * the filter.
     */
    private var allItems: ArrayList<UserPhoneNumber>? = ArrayList()
    private var filteredItems: ArrayList<UserPhoneNumber> = ArrayList()
    /**
     * One formatter instance shared by every row view.
     */
    private val textWatcher = PhoneNumberFormatWatcher(context, 4.0f)
    private var filter: Filter? = null


    init {
        // ArrayList.clone makes a shallow copy, so the list is separate but the UserPhoneNumber
        // objects are shared.
        allItems = items.clone() as ArrayList<UserPhoneNumber>
        filteredItems.addAll(allItems!!)

        this.filter = object : Filter() {
            // Text the auto-complete field shows once a suggestion is picked; anything that is not
            // a UserPhoneNumber becomes an empty string.
            override fun convertResultToString(resultValue: Any): String {
                val resultString = (resultValue as? UserPhoneNumber)?.phoneNumber ?: ""
                return resultString
            }

            // Runs on the Filter's worker thread, reads only allItems and builds a fresh list.
            // Both the stored number and the typed text pass through normalizeDigits before a
            // substring test, so typing 912 matches 09121234567. A null constraint returns results
            // with null values, which publishResults handles as the reset case.
            override fun performFiltering(constraint: CharSequence?): FilterResults? {
                var filterResults = FilterResults()
                val suggestion: ArrayList<UserPhoneNumber> = arrayListOf()
                // We implement here the filter logic
                if (constraint == null) {
                    filterResults = FilterResults()
                } else {
                    // We perform filtering operation
                    for (userPhoneNumber in allItems!!) {
                        if (userPhoneNumber.phoneNumber.normalizeDigits().contains(
                                constraint.toString().normalizeDigits()
                                )
                        )
                            suggestion.add(userPhoneNumber)
                    }
                    filterResults.values = suggestion
                    filterResults.count = suggestion.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // With a non-null constraint, the matches (possibly none) replace the previous
                // rows on screen.
                if (results != null && results.values != null) {

                    // Takes the results list itself as the row list instead of copying it.
                    filteredItems = results.values as ArrayList<UserPhoneNumber>
                    notifyDataSetChanged()
                } else if (constraint == null) {
                    // no filter, add back at most the first 6 items of the original list
                    filteredItems.clear()
                    // Caps the reset list at six: ten saved numbers show the first six, and four
                    // show all four.
                    val size = if (allItems!!.size <= 6) allItems!!.size else 6
                    filteredItems.addAll(allItems!!.subList(0, size))
                    // Invalidated rather than changed, telling the view its current rows are no
                    // longer valid.
                    notifyDataSetInvalidated()
                }
            }

        }
    }

    companion object {}

    /**
     * Reads filteredItems, so a clicked position matches the row getView drew.
     */
    override fun getItem(position: Int): UserPhoneNumber {
        return getItemAt(position)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // Reuses the recycled row when one is given; the cast expects every row in this list to be
        // an AutoCompletePhoneListItemView.
        var v = convertView as AutoCompletePhoneListItemView?
        try {
            if (v == null) {
                v = AutoCompletePhoneListItemView(context)
            }

            // A priority other than 10, 12 or 15 leaves a reused view showing whatever it showed
            // before.
            when (filteredItems[position].priority) {
                // phone number item
                10 -> {
                    v.setIconColor(null)

                    v.setTitleTextWatcher(textWatcher)
                    v.setTitle(filteredItems[position].nickname)
                    v.setSubTitle(filteredItems[position].phoneNumber)

                    /*Icon number*/

                    val operatorIcon = Operator.formatter.getOperatorIcon(Operator.formatter.getOperatorCode(filteredItems[position].phoneNumber))

                    // An operator icon of 0 means no match, so the generic SIM card icon is shown
                    // instead.
                    val res = if (operatorIcon == 0) R.drawable.ic_simcard_24 else {
                        operatorIcon
                    }

                    v.setIcon(context.getDrawableCompat(res))

                    v.setTitleColor(context.resources.getColor(R.color.colorBlack87))
                    v.setTitleTypeFace(FontHelper.getRegularTypeface(context))
                }

                // "add new number" item
                12 -> {
                    v.addTextWatcher(textWatcher)
                    v.setTitle(context.getString(R.string.add_new_number))
                    v.setSubTitle(null)
                    v.setIcon(context.getDrawableCompat(R.drawable.ic_cross_24))


                    v.setTitleColor(context.resources.getColor(R.color.colorSecondary))
                    v.setTitleTypeFace(FontHelper.getBoldTypeface(context))
                }

                // "recent numbers" title item
                15 -> {
                    v.addTextWatcher(textWatcher)
                    v.setTitle(null)
                    v.setSubTitle(context.getString(R.string.recently_numbers))
                    v.setIcon(null)

                }
            }

        } catch (e: Exception) {
            // Any failure while binding is printed, and the view is still returned, possibly only
            // partly filled.
            e.printStackTrace()
        }

        return v
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    fun getItemAt(position: Int): UserPhoneNumber {
        return filteredItems[position]
    }

    /**
     * Returns the custom filter built in init instead of ArrayAdapter's own filter, which works on
     * a different list.
     */
    override fun getFilter(): Filter? {
        return filter
    }
}
