package com.selrevik.video.util

/** The text of a share: the description and the link, the link tagged with where the share came from. */
object ShareUrlBuilder {
    fun build(description: String?, url: String?, source: String): String {
        val link = url.orEmpty().let { it + (if ('?' in it) "&" else "?") + "from=" + source }
        return listOfNotNull(description?.takeIf { it.isNotEmpty() }, link).joinToString(" ")
    }
}
