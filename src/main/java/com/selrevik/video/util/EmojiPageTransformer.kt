package com.selrevik.video.util

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** The emoji keyboard's pages fade as they slide out. */
class EmojiPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f - abs(position).coerceAtMost(1f)
    }
}
