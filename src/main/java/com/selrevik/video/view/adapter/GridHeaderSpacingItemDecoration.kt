package com.selrevik.video.view.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.DisplayUtils

/** Spaces the grid's items by 4 dp on each side; the full-width header (position 0) is left as is. */
class GridHeaderSpacingItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) return
        val space = DisplayUtils.dpToPxByDensity(4)
        outRect.set(space, space, space, space)
    }
}
