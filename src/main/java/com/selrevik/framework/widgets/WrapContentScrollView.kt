/*
 * A ScrollView whose height is capped at maxHeight. The cap starts at the screen height, may be
 * replaced by the maxHeight XML attribute during inflation, and is applied in onMeasure by
 * rewriting the height measure spec before the ScrollView measures.
 */
package com.selrevik.framework.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.selrevik.framework.R
import app.cache.CommonUtils

class WrapContentScrollView : ScrollView {

    /**
     * Pixels. A value of zero or less turns the cap off in onMeasure. The one-argument constructor
     * keeps the screen-height default.
     */
    var maxHeight = CommonUtils.getScreenHeight()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        parseAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        parseAttributes(context, attrs)
    }

    fun parseAttributes(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val styledAttrs = context.obtainStyledAttributes(it, R.styleable.WrapContentScrollView)
            // Without the attribute, the screen height is kept. The typed array is recycled right
            // after the read.
            maxHeight = styledAttrs.getDimensionPixelSize(R.styleable.WrapContentScrollView_maxHeight, CommonUtils.getScreenHeight())
            styledAttrs.recycle()
        }
    }

    // Caps the measured height at maxHeight while keeping the parent's measure mode.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var newHeightMeasureSpec = heightMeasureSpec
        if (maxHeight > 0) {
            // This local shadows the field: it holds the parent's offered height, while
            // this.maxHeight is the cap.
            val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.AT_MOST -> newHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(maxHeight.coerceAtMost(this.maxHeight), MeasureSpec.AT_MOST)

                // Example: with a cap of 800 inside another scroller that offers UNSPECIFIED, the
                // spec becomes AT_MOST 800, so content wraps up to 800 px.
                MeasureSpec.UNSPECIFIED -> newHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST)

                MeasureSpec.EXACTLY -> newHeightMeasureSpec =
                    MeasureSpec.makeMeasureSpec(maxHeight.coerceAtMost(this.maxHeight), MeasureSpec.EXACTLY)

                else -> {}
            }
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
