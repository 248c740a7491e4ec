package com.selrevik.video.util

import com.tencent.mars.xlog.Log

object ShareTextBuilder {
    /** The text shared for a show: its description, then its link; the source only goes to the log. */
    fun build(text: String, url: String, source: String): String {
        Log.i("ShareTextBuilder", "share from $source")
        return "$text $url"
    }
}
