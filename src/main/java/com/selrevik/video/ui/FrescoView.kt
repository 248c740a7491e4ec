/*
 * A Fresco drawee view that, when inflated with attributes, reads an integer attribute choosing
 * one of six shared placeholder drawables and installs it on the hierarchy with center-crop
 * scaling. All three constructors funnel into the same attribute step, so the placeholder is
 * decided once, at construction.
 */
package com.selrevik.video.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.selrevik.video.R
import placeholder.PlaceholderDrawables

class FrescoView : SimpleDraweeView {

    /**
     * Stays null when no attributes, the attribute is absent or the index is unknown; assigning it
     * later does not update the hierarchy.
     */
    var placeHolder: Drawable? = null

    constructor(context: Context) : super(context) {
        applyAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        // Returns early in the layout editor preview, so no placeholder is set there.
        if (isInEditMode) return
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FrescoView)
            // The first styleable attribute selects one of the shared placeholder drawables
            val placeholder = typedArray.getInt(0, -1)
            // Index 2 picks the third drawable; -1 (attribute absent) or any value outside 0 to 5
            // leaves the placeholder null.
            placeHolder = when (placeholder) {
                0 -> PlaceholderDrawables.firstPlaceholder.value
                1 -> PlaceholderDrawables.secondPlaceholder.value
                2 -> PlaceholderDrawables.thirdPlaceholder.value
                3 -> PlaceholderDrawables.fourthPlaceholder.value
                4 -> PlaceholderDrawables.fifthPlaceholder.value
                5 -> PlaceholderDrawables.sixthPlaceholder.value
                else -> null
            }
            typedArray.recycle()
            if (placeHolder != null) {
                hierarchy.setPlaceholderImage(
                    placeHolder,
                    ScalingUtils.ScaleType.CENTER_CROP
                )
            }
        }
    }
}
