/*
 * A RecyclerView that sets up a vertical LinearLayoutManager with fixed size as soon as it is
 * constructed, so callers only need to attach an adapter.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import ir.mimelin.android.util.Logger

class RadioThumbList @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var layoutManager: LinearLayoutManager? = null

    init {
        // Logs through the error channel on every construction.
        Logger.logError("RadioThumbListinitial")
        initLayoutManager()
    }

    private fun initLayoutManager() {
        // Declares that adapter content changes do not change the list's own size.
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        setLayoutManager(layoutManager)
    }
}
