package com.selrevik.video.view

import androidx.recyclerview.widget.RecyclerView

/** Scrolls a list back to its first item, when posted after the list has been filled. */
class ScrollToTopTask(private val list: RecyclerView) : Runnable {
    override fun run() {
        list.scrollToPosition(0)
    }
}
