/*
 * Always-valid field that writes nothing to the Bundle and resolves to Unit.
 */
package app.sheets.input

import android.os.Bundle

/** 输入 sheet 中始终有效且不保存值的选项. */
class NoticeInput : BaseInput() {
    override fun resolve(): Unit? = Unit

    override fun saveTo(optionId: Int, bundle: Bundle) {
    }

    override fun isValid(): Boolean = true
}
