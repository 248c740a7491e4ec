package com.selrevik.framework.util

object StringUtils {

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /**
     * A value counts as valid when it has some text other than blanks.
     */
    @JvmStatic
    fun isValid(text: String?): Boolean = !text.isNullOrBlank()
}
