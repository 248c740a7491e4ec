/*
 * Placeholder field that is always valid, saves nothing and resolves to Unit.
 */
package app.sheets.input

import android.os.Bundle

/** 输入 sheet 的空白字段, 始终有效且无值. */
class EmptyInput : BaseInput(null) {
    override fun resolve(): Unit? = Unit

    override fun saveTo(optionId: Int, bundle: Bundle) {
    }

    override fun isValid(): Boolean = true
}
