/*
 * Looks up the story at the stored position with adapter.peek. When the result is non-null, it
 * hands the story and the position to the adapter's onItemClick callback.
 */
package com.selrevik.video.view.adapter

import android.view.View

class StoryClickListener(
    private val adapter: StoryAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val adapter = adapter
        val position = position
        val story = adapter.peek(position)
        if (story != null) {
            val onItemClick = adapter.onItemClick
            onItemClick?.invoke(story, position)
        }
    }
}
