/*
 * Handles long presses on search history rows: the first one turns on the adapter's delete mode,
 * reports the row's current string and redraws every row.
 */
package app.ui.click

import android.annotation.SuppressLint
import android.view.View
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import kotlin.jvm.internal.Ref

class SearchHistoryLongClickListener(
    private val adapter: SearchHistoryAdapter,
    private val item: Ref.ObjectRef<String>,
) : View.OnLongClickListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onLongClick(v: View): Boolean {
        // Stays true when delete mode is already on or no callback is set; otherwise the callback
        // decides whether the press is consumed.
        var consume = true
        // The first long click switches the adapter into delete mode.
        if (!adapter.deleteMode) {
            adapter.deleteMode = true
            val onItemLongClick = adapter.onItemLongClick
            if (onItemLongClick != null) {
                consume = onItemLongClick.invoke(item.element)
            }
            adapter.notifyDataSetChanged()
        }

        return consume
    }
}
