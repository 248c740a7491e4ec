package com.selrevik.framework.util

/** True when the text has something other than blanks. */
fun String?.isNotBlankOrEmpty(): Boolean = !isNullOrBlank()
