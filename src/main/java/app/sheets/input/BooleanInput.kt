/*
 * Boolean field that is valid only when its value is true and saves that value as a Bundle
 * boolean.
 */
package app.sheets.input

import android.os.Bundle

/**
 * 输入 sheet 的布尔字段 ([value] 为真时有效).
 */
class BooleanInput : BaseInput() {
    var value: Boolean = false

    override fun resolve(): Unit? = null

    override fun isValid(): Boolean {
        return value
    }

    override fun saveTo(optionId: Int, bundle: Bundle) {
        bundle.putBoolean(keyFor(optionId), value)
    }
}
