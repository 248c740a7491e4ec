package com.selrevik.video.wigets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.image.loadUrlResized
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.ui.FrescoView
import com.selrevik.video.view.ClickHandler

/**
 * A column of ad images; tapping one reports the click and opens its page (ClickHandler).
 * Hidden while there are no ads.
 */
class AdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        visibility = GONE
    }

    fun setAds(ads: List<Ad>?) {
        removeAllViews()
        visibility = if (ads.isNullOrEmpty()) GONE else VISIBLE
        ads?.forEach { ad ->
            val image = FrescoView(context)
            addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            // The image keeps the ad's own proportions once its size is known.
            if (ad.imgWidth > 0 && ad.imgHeight > 0) image.aspectRatio = ad.imgWidth.toFloat() / ad.imgHeight
            image.loadUrlResized(ad.mediaUrl)
            image.setOnClickListener(ClickHandler(KIND_AD_CLICK, ad, this))
        }
    }

    companion object {
        private const val KIND_AD_CLICK = 3

        @JvmStatic
        fun showAds(view: AdView, ads: List<Ad>?) = view.setAds(ads)
    }
}
