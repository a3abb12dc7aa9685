/*
 * Turns a flat list of InternetPackageRowModel into a RecyclerView that mixes group rows and
 * package rows, picking the layout and the bound fields from each item's type. View type 1
 * inflates the group layout, and its holder looks up the period, start price and arrow views.
 * Every other type uses the package layout, with name, price and radio views. Binding reads group
 * data for type 1 and child package data otherwise. getSelectedChild scans the same shared list
 * for the first selected type 2 row.
 */
package ir.mimelin.android.helper

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.AppCompatRadioButton
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ir.mimelin.android.R
import ir.mimelin.android.data.bills.PackagesResponse
import ir.mimelin.android.ui.vitrin.phone.internet.view.InternetPackageRowModel
import ir.mimelin.android.util.CurrencyFormatter
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.rotateView

class NetPackageAdapter(val items: ArrayList<InternetPackageRowModel>, private val context: Context) : RecyclerView.Adapter<NetPackageAdapter.PackageViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * The row model's own type value is the view type, so onCreateViewHolder and the holder's init
     * branch on the same number.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        // view type 1 is a group row, anything else a package row
        val layout = if (viewType == 1) {
            R.layout.row_net_package_group
        } else {
            R.layout.row_net_package_child
        }

        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return PackageViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        // Type 1 goes to bindChild, which fills the group-layout views; other types go to
        // bindGroup, which fills the package-layout views. Each binder only touches the holder
        // fields its type has set.
        if (getItemViewType(position) == 1) {
            bindChild(holder, position)
        } else {
            bindGroup(holder, position)
        }
    }

    /**
     * Fills a package row from the item's child: its title, its price as styled credit text, and
     * the radio's checked state, where a missing child or flag means unchecked.
     */
    private fun bindGroup(holder: PackageViewHolder, position: Int) {
        holder.title?.let {
            it.text = items[position].child?.getTitle()
        }
        holder.price?.let {
            it.text = formatCredit(items[position].child?.getPrice())
        }
        holder.selectedRadio?.let {
            it.isChecked = items[position].child?.isSelected ?: false
        }
    }

    /**
     * Fills a group row from the item's group: the period, a "from" price text when minPrice is
     * present (an empty string otherwise), and the arrow rotation chosen by the group's isSelected
     * flag.
     */
    private fun bindChild(holder: PackageViewHolder, position: Int) {
        holder.period?.let { it.text = items[position].group?.period }

        holder.startPrice?.let {
            val startPrice = items[position].group?.minPrice
            val priceValue = startPrice?.let {
                context.getString(R.string.from_value_toman,
                        CurrencyFormatter.formatNumber(it.toLong()))
            }
            it.text = priceValue ?: ""
        }

        // Selected groups call rotateView with 360 then 180, unselected ones with the pair
        // reversed; nothing is rotated when the row has no group.
        items[position].group?.let {
            if (it.isSelected) {
                holder.arrow?.let {
                    it.rotateView(360f, 180f, 0)
                }
            } else {
                holder.arrow?.let {
                    it.rotateView(180f, 360f, 0)
                }
            }
        }
    }

    /**
     * Builds the credit_value string around the formatted number, then spans the number in bold at
     * the larger price size and the rest in regular at the smaller size. The offsets assume the
     * text starts with the number and that one separator character follows it: for a six-character
     * number the bold span covers 0 until 6 and the regular span starts at 7.
     */
    private fun formatCredit(price: Long?): SpannableStringBuilder {
        val priceString = CurrencyFormatter.formatNumber(price)
        val toman = context.getString(R.string.credit_value, priceString)
        val priceTextSize = context.resources.getDimensionPixelSize(R.dimen.radio_thumb_price_text_size).toFloat()
        val infoTextSize = context.resources.getDimensionPixelSize(R.dimen.radio_thumb_text_size).toFloat()
        val span = SpannableStringBuilder(toman)

        span.setSpan(CustomTypefaceSpan("", FontHelper.getBoldTypeface(context), priceTextSize), 0, priceString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        span.setSpan(CustomTypefaceSpan("", FontHelper.getRegularTypeface(context), infoTextSize), priceString.length + 1, toman.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        return span
    }

    fun getItem(position: Int): InternetPackageRowModel {
        return items[position]
    }

    /**
     * Clears the list passed in the constructor, which the caller may still hold, and asks for a
     * full redraw.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Only rows of type 2 whose child is marked selected count; if several are selected, the first
     * in list order wins, and null means none is.
     */
    fun getSelectedChild(): PackagesResponse.Package? {
        return items
                .filter { it.type == 2 && it.child?.isSelected == true }
                .mapNotNull { it.child }
                .firstOrNull()
    }

    /**
     * Caches the views of one row. Only the fields for its view type are looked up and the rest
     * stay null, which is why the binders wrap every access in a null check.
     */
    class PackageViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {
        var period: TextView? = null
            private set
        var startPrice: TextView? = null
            private set
        var arrow: AppCompatImageView? = null
            private set
        private var divider: View? = null
        var title: TextView? = null
            private set
        var price: TextView? = null
            private set
        var selectedRadio: AppCompatRadioButton? = null
            private set

        init {
            if (viewType == 1) {
                period = itemView.findViewById(R.id.tvPeriod)
                startPrice = itemView.findViewById(R.id.tvStartPrice)
                arrow = itemView.findViewById(R.id.ivArrow)
            } else {
                title = itemView.findViewById(R.id.tvPackageName)
                price = itemView.findViewById(R.id.tvPrice)
                selectedRadio = itemView.findViewById(R.id.rbSelected)
            }

            divider = itemView.findViewById(R.id.divider)
        }
    }
}
