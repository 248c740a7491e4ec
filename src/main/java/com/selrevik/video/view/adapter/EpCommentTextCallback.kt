/*
 * Passes a tapped URL to the adapter's urlClickListener, if set.
 */
package com.selrevik.video.view.adapter

class EpCommentTextCallback(private val adapter: EpCommentAdapter) : Function1<String, Unit> {
    override fun invoke(url: String) {
        adapter.urlClickListener?.invoke(url)
    }
}
