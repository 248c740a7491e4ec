/*
 * Base for input sheet fields: each subclass reports its own validity and writes its value into a
 * Bundle under the key that keyFor gives.
 */
package app.sheets.input

import android.os.Bundle

/**
 * 输入 sheet 中单个字段的基类. 持有键与标签.
 */
abstract class BaseInput(key: String? = null) {
    val key: String? = key
    var label: String? = null
    var required = false
    val active = true
    abstract fun isValid(): Boolean
    abstract fun saveTo(optionId: Int, bundle: Bundle)
    abstract fun resolve(): Unit?

    fun label(label: String) {
        this.label = label
    }

    /** 键为空时以选项 id 作为保存用的键. */
    fun keyFor(optionId: Int): String {
        // A null or empty key falls back to the option id, so option 3 without a key saves under
        // "3".
        return key?.takeIf(String::isNotEmpty) ?: optionId.toString()
    }
}
