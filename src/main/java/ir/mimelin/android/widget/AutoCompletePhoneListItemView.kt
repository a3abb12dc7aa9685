/*
 * Builds a suggestion row in code: an icon on the left, then a vertical column with a title over a
 * subtitle, all centred vertically. Each setter changes one part. A null title or subtitle hides
 * its line rather than leaving a blank gap. Text watchers are held one per line, so setting a new
 * one first removes the previous one.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of the phone field's suggestions (PhoneNumberAdapter): an icon, a title and a subtitle.
 */
class AutoCompletePhoneListItemView(context: Context) : LinearLayout(context) {

    private val icon = ImageView(context)
    private val title = TextView(context)
    private val subTitle = TextView(context)
    private var titleWatcher: TextWatcher? = null
    private var subTitleWatcher: TextWatcher? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 8 dp in pixels: at density 2.0 this is 16 px. The same value pads the row on all sides
        // and the text column on its left and right.
        val padding = (8 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(icon)
        val texts = LinearLayout(context)
        texts.orientation = VERTICAL
        texts.setPadding(padding, 0, padding, 0)
        texts.addView(title)
        texts.addView(subTitle)
        addView(texts)
    }

    fun setIconColor(color: Int?) {
        // Null removes any tint, so the drawable shows its own colours.
        if (color == null) icon.clearColorFilter() else icon.setColorFilter(color)
    }

    fun setIcon(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
    }

    fun setTitle(text: String?) {
        title.text = text
        title.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    fun setSubTitle(text: String?) {
        subTitle.text = text
        subTitle.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    fun setTitleColor(color: Int) {
        title.setTextColor(color)
    }

    fun setTitleTypeFace(typeface: Typeface?) {
        title.typeface = typeface
    }

    // A recycled row keeps one watcher per line, not one per bind.
    fun setTitleTextWatcher(watcher: TextWatcher) {
        titleWatcher?.let { title.removeTextChangedListener(it) }
        titleWatcher = watcher
        title.addTextChangedListener(watcher)
    }

    fun addTextWatcher(watcher: TextWatcher) {
        // Replaces rather than adds: the subtitle's earlier watcher is removed first.
        subTitleWatcher?.let { subTitle.removeTextChangedListener(it) }
        subTitleWatcher = watcher
        subTitle.addTextChangedListener(watcher)
    }
}
