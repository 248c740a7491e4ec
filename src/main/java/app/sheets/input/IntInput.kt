/*
 * Integer field that saves its value only when one is set.
 */
package app.sheets.input

import android.os.Bundle

/**
 * 输入 sheet 的整数字段. `-1` 表示无效.
 */
class IntInput : BaseInput() {
    var value: Int? = null

    override fun resolve(): Unit? = null

    override fun isValid(): Boolean {
        // Null counts as valid here; only an explicit -1 fails.
        return value == null || value != -1
    }

    override fun saveTo(optionId: Int, bundle: Bundle) {
        value?.let { bundle.putInt(keyFor(optionId), it) }
    }
}
