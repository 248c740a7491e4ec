package com.selrevik.framework.util

import java.util.Locale

object StringFormatter {
    @JvmStatic
    fun format(format: String, vararg args: Any?): String = String.format(Locale.US, format, *args)
}
