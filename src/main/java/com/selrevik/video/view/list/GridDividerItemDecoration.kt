/*
 * getItemOffsets reserves room to the right of and below every child, sized to the dividers, and
 * onDraw paints the dividers into that room. A divider that is null takes no space and draws
 * nothing.
 */
package com.selrevik.video.view.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws horizontalDivider under each grid cell and verticalDivider on its right. */
class GridDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    var horizontalDivider: Drawable? = null
    var verticalDivider: Drawable? = null

    /**
     * A drawable with no intrinsic size reports -1, which is clamped to 0 here so it adds no
     * offset.
     */
    private val dividerHeight get() = horizontalDivider?.intrinsicHeight?.coerceAtLeast(0) ?: 0
    private val dividerWidth get() = verticalDivider?.intrinsicWidth?.coerceAtLeast(0) ?: 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, dividerWidth, dividerHeight)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            horizontalDivider?.run {
                // The horizontal divider also runs under the vertical gap, so the corners where
                // they cross are filled. Example: a cell from x 0 to 100 with a 2 px vertical
                // divider gets a bar from 0 to 102.
                setBounds(child.left, child.bottom, child.right + dividerWidth, child.bottom + dividerHeight)
                draw(c)
            }
            verticalDivider?.run {
                setBounds(child.right, child.top, child.right + dividerWidth, child.bottom)
                draw(c)
            }
        }
    }
}
