/*
 * Passes a tapped URL to the story adapter's onUrlClick, if set.
 */
package com.selrevik.video.view.adapter

class StoryTextCallback(private val adapter: StoryAdapter) : Function1<String, Unit> {
    override fun invoke(url: String) {
        adapter.onUrlClick?.invoke(url)
    }
}
