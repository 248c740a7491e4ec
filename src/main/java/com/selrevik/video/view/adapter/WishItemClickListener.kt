/*
 * When clicked, reads the wish item at the bound position through peek and passes it with that
 * position to the adapter's itemClickListener. An empty slot ignores the click.
 */
package com.selrevik.video.view.adapter

import android.view.View

class WishItemClickListener(
    private val adapter: WishAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val item = adapter.peek(position) ?: return
        adapter.itemClickListener?.invoke(item, position)
    }
}
