/*
 * Base adapter for a tab indicator that fixes the look of the underline and the default titles and
 * leaves the tab count and title creation to subclasses. The indicator is a rounded line in the
 * accent color that eases in and strongly eases out. The default title view grows and shrinks with
 * scroll progress between tabs and stays bold.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.selrevik.video.olcs.R
import indicator.NavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import app.scope.GeneralUtils

abstract class CommonNavigator : NavigatorAdapter() {
    final override fun createIndicator(context: Context?): LinePagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        // Sizes are given in dp and converted to pixels; a null context throws at the !!.
        indicator.lineHeight = GeneralUtils.dpToPx(context!!, 4.0).toFloat()
        indicator.roundRadius = GeneralUtils.dpToPx(context, 5.0).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        // A factor of 5 makes the end edge's ease-out much stronger than the default factor of 1.
        indicator.endInterpolator = DecelerateInterpolator(5.0f)
        indicator.yOffset = GeneralUtils.dpToPx(context, 5.0).toFloat()
        indicator.setColors(ContextCompat.getColor(context!!, R.color.colorAccent))
        return indicator
    }

    /**
     * Open so subclasses can swap the title view; the default uses 16sp text, the primary text
     * color and the accent color when selected.
     */
    open fun createTitleView(context: Context?): ColorTransitionPagerTitleView {
        return SelectBigPagerTitleView(context!!).apply {
            textSize = 16f
            normalColor = ContextCompat.getColor(context, R.color.textPrimary)
            selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
        }
    }

    class SelectBigPagerTitleView(context: Context) :
        ColorTransitionPagerTitleView(context) {
        /**
         * Smallest scale a title reaches when it is not selected.
         */
        val minScale = 0.9f

        override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
            super.onEnter(index, totalCount, enterPercent, leftToRight)
            // Scale rises linearly with enterPercent; at 0.5 it is 0.9 + 0.1 × 0.5 = 0.95, and it
            // reaches 1.0 when fully entered.
            scaleX = minScale + (1.0f - minScale) * enterPercent
            scaleY = minScale + (1.0f - minScale) * enterPercent
            setTypeface(Typeface.DEFAULT_BOLD)
        }

        override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
            super.onLeave(index, totalCount, leavePercent, leftToRight)
            // Mirror of onEnter: leavePercent 0.25 gives 0.9 + 0.1 × 0.75 = 0.975, falling to 0.9
            // when fully left.
            scaleX =
                minScale + (1.0f - minScale) * (1 - leavePercent)
            scaleY =
                minScale + (1.0f - minScale) * (1 - leavePercent)
            // Bold is set on leave as well as enter, so titles keep the same weight in both
            // states.
            setTypeface(Typeface.DEFAULT_BOLD)
        }
    }
}
