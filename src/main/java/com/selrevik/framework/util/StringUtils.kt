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

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean = a == b

    /** Whether both lists have the same length and [same] holds for each pair in order. */
    @JvmStatic
    fun <T> isSame(a: List<T>?, b: List<T>?, same: (T, T) -> Boolean): Boolean =
        (a?.size ?: 0) == (b?.size ?: 0) && (a ?: emptyList()).zip(b ?: emptyList()).all { same(it.first, it.second) }

    @JvmStatic
    fun sizeOf(list: Collection<*>?): Int = list?.size ?: 0
}
