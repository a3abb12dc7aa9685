/*
 * Binds a fixed two-slide banner. getCount reports 2, and bindSlide loads a drawable for position
 * 0 or 1 and does nothing for any other position.
 */
package ir.mimelin.android.ui.vitrin.view

import ir.mimelin.android.R
import ir.mimelin.android.widget.bannerslider.adapter.SlideBinder
import ir.mimelin.android.widget.bannerslider.holder.SlideViewHolder

class VitrinBannerAdapter : SlideBinder() {
    override fun bindSlide(position: Int, holder: SlideViewHolder?) {
        when (position) {
            0 -> holder?.loadImage(R.drawable.ph_banner_50)
            1 -> holder?.loadImage(R.drawable.ph_banner_100)
        }
    }

    override fun getCount(): Int = 2
}
