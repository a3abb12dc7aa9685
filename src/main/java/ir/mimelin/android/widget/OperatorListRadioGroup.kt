/*
 * Shows three operator choices as radio buttons in a group, each with a trailing icon, and
 * restyles all three whenever one becomes checked. The checked button gets raised elevation, its
 * alternate icon and a bold font, while the other two go back to resting values, and the matching
 * Operator is reported to an optional listener. The group registers itself as each button's
 * checked-change listener, so checks made by setCheckedOperator run the same styling and
 * notification path as taps. setVisibleOperators and setClickableOperators clear the selection
 * before changing the buttons, and getSelectedOperator reads the choice back from the buttons' own
 * checked flags.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.util.FontHelper
import ir.mimelin.android.util.Logger
import ir.mimelin.android.util.getDrawableCompat
import kotlinx.android.synthetic.main.rg_operator_list.view.*

class OperatorListRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RadioGroup(context, attrs), CompoundButton.OnCheckedChangeListener {

    // Resting icons, loaded once in loadIcons and put back on every button that is not the checked
    // one.
    private var irancellIcon: Drawable? = null
    private var mciIcon: Drawable? = null
    private var rightelIcon: Drawable? = null
    // Highlight icons swapped onto the checked button; Rightel uses a white variant while the
    // other two use black ones.
    private var irancellBlackIcon: Drawable? = null
    private var mciBlackIcon: Drawable? = null
    private var rightelWhiteIcon: Drawable? = null

    // Called only when a button turns checked, never on uncheck; when null, selections still
    // restyle the buttons but nobody is told.
    var mCheckedChangeListener: OnOperatorSelectedListener? = null

    // Runs after the RadioGroup constructor, so the child buttons exist before any caller touches
    // them through the synthetic properties.
    init {
        initViews()
    }

    private fun initViews() {
        // Attaching to this group makes the buttons part of the group's checked-state handling, so
        // it keeps one checked at a time.
        LayoutInflater.from(context).inflate(R.layout.rg_operator_list, this, true)
        // The group is each button's listener, and RadioGroup tracks its own checked state
        // separately, so this does not replace the group's exclusivity logic.
        findViewById<RadioButton>(R.id.rbIrancellTransport).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rbMciTransport).setOnCheckedChangeListener(this)
        findViewById<RadioButton>(R.id.rbRightelTransport).setOnCheckedChangeListener(this)

        // Must follow the inflate, because it sets icons on the inflated buttons.
        loadIcons()
    }

    private fun loadIcons() {
        irancellIcon = context.getDrawableCompat(R.drawable.ic_operator_irancell_24)
        mciIcon = context.getDrawableCompat(R.drawable.ic_operator_hamrah_aval_24)
        rightelIcon = context.getDrawableCompat(R.drawable.ic_operator_rightel_24)

        irancellBlackIcon = context.getDrawableCompat(R.drawable.ic_operator_irancell_black_24)
        mciBlackIcon = context.getDrawableCompat(R.drawable.ic_operator_hamrah_aval_black_24)
        rightelWhiteIcon = context.getDrawableCompat(R.drawable.ic_operator_rightel_white_24)

        // The icon goes in the third, end, slot (start, top, end, bottom), so it moves sides with
        // right-to-left layout direction.
        findViewById<RadioButton>(R.id.rbIrancellTransport).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, irancellIcon
                , null)
        findViewById<RadioButton>(R.id.rbMciTransport).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, mciIcon
                , null)
        findViewById<RadioButton>(R.id.rbRightelTransport).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null
                , rightelIcon, null)
    }

    // Highlights the checked operator (elevation, icon, bold font) and notifies the listener
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Logs every change, including the uncheck events that fire when another button takes the
        // selection.
        Logger.logError("OperatorListRadioGroup , onCheckedChanged , $isChecked")
        // Only a transition to checked is handled; an uncheck changes neither styles nor listener,
        // so after clearCheck the last highlight stays until another button is checked.
        if (isChecked) {
            // A null button matches no branch, so nothing is styled or reported.
            when (buttonView?.id) {
                R.id.rbIrancellTransport -> {
                    // The listener is notified before the restyle, so code it runs sees the old
                    // icons and fonts.
                    mCheckedChangeListener?.onOperatorSelected(Operator.IRANCELL)
                    // Elevation exists only from API 21; on older devices only icon and font mark
                    // the choice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 4f raises the checked button above the other two at 0f, so it casts a
                        // shadow.
                        this.findViewById<RadioButton>(R.id.rbIrancellTransport).elevation =
                                4f
                        this.findViewById<RadioButton>(R.id.rbMciTransport).elevation = 0f
                        this.findViewById<RadioButton>(R.id.rbRightelTransport).elevation = 0f
                    }
                    // All three icons are reset, not only the checked one, so a previous highlight
                    // is replaced by its resting icon.
                    findViewById<RadioButton>(R.id.rbIrancellTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                irancellBlackIcon, null)
                    findViewById<RadioButton>(R.id.rbMciTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                mciIcon, null)
                    findViewById<RadioButton>(R.id.rbRightelTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                rightelIcon, null)


                    // Typefaces are fetched from FontHelper on each change and not cached in this
                    // class.
                    findViewById<RadioButton>(R.id.rbIrancellTransport).typeface =
                        FontHelper.getBoldTypeface(context)
                    findViewById<RadioButton>(R.id.rbMciTransport).typeface = FontHelper
                        .getRegularTypeface(context)
                    findViewById<RadioButton>(R.id.rbRightelTransport).typeface =
                        FontHelper.getRegularTypeface(context)
                }
                // Same pattern as the Irancell branch, with MCI raised, given its black icon and
                // made bold.
                R.id.rbMciTransport -> {
                    mCheckedChangeListener?.onOperatorSelected(Operator.MCI)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.findViewById<RadioButton>(R.id.rbIrancellTransport).elevation = 0f
                        this.findViewById<RadioButton>(R.id.rbMciTransport).elevation = 4f
                        this.findViewById<RadioButton>(R.id.rbRightelTransport).elevation = 0f
                    }
                    findViewById<RadioButton>(R.id.rbIrancellTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                irancellIcon, null)
                    findViewById<RadioButton>(R.id.rbMciTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                mciBlackIcon, null)
                    findViewById<RadioButton>(R.id.rbRightelTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                rightelIcon, null)

                    findViewById<RadioButton>(R.id.rbIrancellTransport).typeface =
                        FontHelper.getRegularTypeface(context)
                    findViewById<RadioButton>(R.id.rbMciTransport).typeface = FontHelper
                        .getBoldTypeface(context)
                    findViewById<RadioButton>(R.id.rbRightelTransport).typeface =
                        FontHelper.getRegularTypeface(context)
                }
                // Same pattern, with Rightel raised, given its white icon and made bold.
                R.id.rbRightelTransport -> {
                    mCheckedChangeListener?.onOperatorSelected(Operator.RIGHTEL)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        this.findViewById<RadioButton>(R.id.rbIrancellTransport).elevation = 0f
                        this.findViewById<RadioButton>(R.id.rbMciTransport).elevation = 0f
                        this.findViewById<RadioButton>(R.id.rbRightelTransport).elevation = 4f
                    }
                    findViewById<RadioButton>(R.id.rbIrancellTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                irancellIcon, null)
                    findViewById<RadioButton>(R.id.rbMciTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                mciIcon, null)
                    findViewById<RadioButton>(R.id.rbRightelTransport)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                                rightelWhiteIcon, null)

                    findViewById<RadioButton>(R.id.rbIrancellTransport).typeface =
                        FontHelper.getRegularTypeface(context)
                    findViewById<RadioButton>(R.id.rbMciTransport).typeface = FontHelper
                        .getRegularTypeface(context)
                    findViewById<RadioButton>(R.id.rbRightelTransport).typeface =
                        FontHelper.getBoldTypeface(context)
                }
            }
        }
    }

    // Hides the given operator's button and shows the other two; for example, MCI leaves Irancell
    // and Rightel visible and MCI gone. Null clears the check but leaves visibility as it was.
    fun setVisibleOperators(operator: Operator?) {
        // Clearing first means a checked button is not left checked after it is hidden.
        clearCheck()
        when (operator) {
            Operator.IRANCELL -> {
                rbIrancellTransport.visibility = View.GONE
                rbMciTransport.visibility = View.VISIBLE
                rbRightelTransport.visibility = View.VISIBLE
            }
            Operator.MCI -> {
                rbIrancellTransport.visibility = View.VISIBLE
                rbMciTransport.visibility = View.GONE
                rbRightelTransport.visibility = View.VISIBLE
            }
            Operator.RIGHTEL -> {
                rbIrancellTransport.visibility = View.VISIBLE
                rbMciTransport.visibility = View.VISIBLE
                rbRightelTransport.visibility = View.GONE
            }
            else -> {}
        }
    }

    // Unchecks each button directly before the group's own clear, so the buttons' flags and the
    // group's state agree; these unchecks reach onCheckedChanged but are ignored there.
    override fun clearCheck() {
        rbIrancellTransport.isChecked = false
        rbRightelTransport.isChecked = false
        rbMciTransport.isChecked = false
        super.clearCheck()
    }

    // Checking a button here fires onCheckedChanged, so the listener is notified just as for a
    // tap; null falls through to clearCheck.
    fun setCheckedOperator(operator: Operator?) {
        when (operator) {
            Operator.IRANCELL -> {
                rbIrancellTransport.isChecked = true
                rbRightelTransport.isChecked = false
                rbMciTransport.isChecked = false
            }
            Operator.MCI -> {
                rbIrancellTransport.isChecked = false
                rbRightelTransport.isChecked = false
                rbMciTransport.isChecked = true
            }
            Operator.RIGHTEL -> {
                rbIrancellTransport.isChecked = false
                rbRightelTransport.isChecked = true
                rbMciTransport.isChecked = false
            }
            else -> clearCheck()
        }
    }

    // Reads the buttons in the order Irancell, Rightel, MCI, so the first checked one wins;
    // returns null when none is checked.
    fun getSelectedOperator() = when {
        rbIrancellTransport.isChecked -> Operator.IRANCELL
        rbRightelTransport.isChecked -> Operator.RIGHTEL
        rbMciTransport.isChecked -> Operator.MCI
        else -> null
    }

    // Leaves only the given operator's button clickable by touch; for example, RIGHTEL disables
    // Irancell and MCI taps. setCheckedOperator can still check any button, and null clears the
    // check without changing clickability.
    fun setClickableOperators(operator: Operator?) {
        clearCheck()
        when (operator) {
            Operator.IRANCELL -> {
                rbIrancellTransport.isClickable = true
                rbMciTransport.isClickable = false
                rbRightelTransport.isClickable = false
            }
            Operator.MCI -> {
                rbIrancellTransport.isClickable = false
                rbMciTransport.isClickable = true
                rbRightelTransport.isClickable = false
            }
            Operator.RIGHTEL -> {
                rbIrancellTransport.isClickable = false
                rbMciTransport.isClickable = false
                rbRightelTransport.isClickable = true
            }
            else -> {}
        }
    }

    // Receives the Operator matching the button that just became checked.
    interface OnOperatorSelectedListener {
        fun onOperatorSelected(operator: Operator)
    }

    companion object
}
