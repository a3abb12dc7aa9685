/*
 * Implements the banner slider's ImageLoader by loading a drawable resource id through Glide as a
 * bitmap into the given ImageView, ignoring a null view.
 */
package ir.mimelin.android.helper

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import ir.mimelin.android.widget.bannerslider.ImageLoader

class GlideImageLoader(private val context: Context) : ImageLoader {

    override fun loadImage(resId: Int, view: ImageView?) {
        view?.let {
            Glide.with(context)
                    .asBitmap()
                    .load(resId)
                    .into(view)
        }
    }
}
