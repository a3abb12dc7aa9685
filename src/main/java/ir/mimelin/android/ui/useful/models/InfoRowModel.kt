/*
 * Holds the values for one information row. Every parameter has a default, so callers pass only
 * what they need, and dataTextColor stays private.
 */
package ir.mimelin.android.ui.useful.models

import android.text.SpannableStringBuilder

class InfoRowModel(
        val title: String = "",
        val data: String? = null,
        val canCopyData: Boolean = false,
        val canSelectData: Boolean = false,
        val isSpannableTextView: Boolean = false,
        val spannable: SpannableStringBuilder? = null,
        val leftIcon: Int? = null,
        val leftIconUrl: String? = null,
        private val dataTextColor: Int? = null,
        val dataFont: Int? = null
)
