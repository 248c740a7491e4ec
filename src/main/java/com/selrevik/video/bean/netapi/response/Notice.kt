package com.selrevik.video.bean.netapi.response

/** A notice of the global config; notices show in displayIndex order. */
data class Notice(var displayIndex: Int = 0, var content: String? = null, var jumpUri: String? = null)
