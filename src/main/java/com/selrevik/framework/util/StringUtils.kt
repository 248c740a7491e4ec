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

    /** Two values are equal when both are null or they are equal by equals(). */
    @JvmStatic
    fun isEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(list: Collection<*>?): Boolean = !list.isNullOrEmpty()

    /** The number of elements, 0 for null. */
    @JvmStatic
    fun sizeOf(list: Collection<*>?): Int = list?.size ?: 0

    /** Two lists are the same when they have the same size and same() holds for each pair. */
    @JvmStatic
    fun <T> isSame(a: List<T>?, b: List<T>?, same: (T, T) -> Boolean): Boolean =
        a?.size == b?.size && (a == null || a.indices.all { same(a[it], b!![it]) })
}
