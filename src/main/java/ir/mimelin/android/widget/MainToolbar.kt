/*
 * Builds a toolbar by inflating the main_toolbar layout into this LinearLayout, then exposes
 * setters that change the inflated children: the title and subtitle text, the profile photo, a row
 * of clickable icons and the elevation. Each setter reaches its child through findViewCached,
 * which keeps found views in a map keyed by view id, so repeated updates skip the view-tree
 * search. Inflation runs in init, so the children exist before any setter is called.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.os.Build
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.GlideHelper
import de.hdodenhof.circleimageview.CircleImageView
import ir.mimelin.android.util.getDrawableCompat
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding

class MainToolbar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    companion object Companion {

    }

    /**
     * Created on the first lookup; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View>? = null
    private var actionIconClickListener: MainToolbar.ActionIconClickListener? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_toolbar, this, true)
    }

    fun setElevation(showElevation: Int) {
        // Elevation is only applied from Lollipop on, so on older versions the call does nothing.
        // The argument is a dimension resource id, and 0 sets the elevation to 0 instead of
        // reading a resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            (findViewCached(R.id.toolbar) as Toolbar).elevation = if (showElevation == 0) 0f else this.resources.getDimensionPixelSize(showElevation).toFloat()
        }
    }

    /**
     * Clears the container first, so each call replaces the earlier icons, and an empty array
     * leaves the row empty.
     */
    fun setIcons(icons: IntArray, listener: View.OnClickListener) {
        (this.findViewCached(R.id.iconsContainer) as LinearLayout?)?.removeAllViews()
        for (icon in icons) {
            val iconView = ImageView(context)
            // The drawable resource id is kept as the tag so the one shared listener can tell
            // which icon was clicked.
            iconView.tag = icon
            iconView.setImageDrawable(context.getDrawableCompat(icon))
            iconView.leftPadding = context.resources.getDimensionPixelSize(R.dimen.activity_padding_small)
            iconView.rightPadding = context.resources.getDimensionPixelSize(R.dimen.activity_padding_small)
            // use the theme's selectable background so the icon shows touch feedback
            val typedValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            iconView.setBackgroundResource(typedValue.resourceId)
            iconView.setOnClickListener(listener)

            (findViewCached(R.id.iconsContainer) as LinearLayout?)?.addView(iconView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT))
        }
    }
    fun setProfilePhoto(photoUrl: String?) {
        // The profile container is made visible before loading, so this call also undoes
        // hideProfile. The avatar drawable shows until the image arrives.
        showProfile()
        GlideHelper.with(context)
                .load(photoUrl)
                .placeholder(R.drawable.ic_avatar)
                .into(findViewCached(R.id.ivProfile) as CircleImageView)
    }
    fun hideProfile() {
        (findViewCached(R.id.llProfileContainer) as LinearLayout?)?.visibility = View.GONE
    }

    fun showProfile() {
        (findViewCached(R.id.llProfileContainer) as LinearLayout?)?.visibility = View.VISIBLE
    }

    fun setTitle(resId: Int) {
        (findViewCached(R.id.tvTitle) as TextView?)?.text = Base.getInstance().getString(resId)
    }

    fun setTitle(title: String) {
        (findViewCached(R.id.tvTitle) as TextView?)?.text = title
    }

    fun setTitleClickListener(listener: View.OnClickListener) {
        (findViewCached(R.id.textContainer) as LinearLayout?)?.setOnClickListener(listener)
    }

    fun setSubtitle(subtitle: String?) {
        // With a subtitle the title shrinks to 16sp to make room for the second line. With null it
        // returns to 20sp and the subtitle is removed from the layout.
        if (subtitle != null) {
            (findViewCached(R.id.tvTitle) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            (findViewCached(R.id.tvSubtitle) as TextView?)?.visibility = View.VISIBLE
            (findViewCached(R.id.tvSubtitle) as TextView?)?.text = subtitle
        } else {
            (findViewCached(R.id.tvTitle) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            (findViewCached(R.id.tvSubtitle) as TextView?)?.visibility = View.GONE
        }
    }

    fun setOnActionIconClickListener(onActionIconClickListener: MainToolbar.ActionIconClickListener) {
        this.actionIconClickListener = onActionIconClickListener
    }

    fun clearIcons() {
        (findViewCached(R.id.iconsContainer) as LinearLayout?)?.removeAllViews()
    }

    // looks a view up once and remembers the result, including a missing view
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view: View? = viewCache!![id]
        // A null entry triggers a fresh findViewById, whether the id was never looked up or an
        // earlier lookup stored null. So only found views are served from the map.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }

        return view
    }

    interface ActionIconClickListener
}
