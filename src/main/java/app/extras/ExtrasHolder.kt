/*
 * Contract for reading, writing and replacing a map of keyed extra values.
 */
package app.extras

interface ExtrasHolder {
    fun <E> getExtra(key: String): E

    fun putExtra(value: Any?, key: String)

    fun setExtras(extras: Map<String, Any?>)

    val extras: MutableMap<String, Any>
}
