/*
 * Single-choice field whose builder argument fills choices and selected while the field is being
 * built; it saves the selected index only when one is set.
 */
package app.sheets.input

import android.os.Bundle
import com.selrevik.video.fragment.home.GenderOptionsBuilder

/**
 * 输入 sheet 的单选选择器字段 ([choices] / [selected]).
 * 未选择或选中 -1 时无效.
 */
class ChoiceInput(func: GenderOptionsBuilder) : BaseInput() {
    var choices: List<String>? = null
    var selected: Int? = null

    /**
     * The builder runs once here, before any validation or save, so it has to set selected for the
     * field to count as valid.
     */
    init {
        func.invoke(this)
    }

    override fun resolve(): Unit? = null

    override fun isValid(): Boolean {
        return selected != null && selected != -1
    }

    override fun saveTo(optionId: Int, bundle: Bundle) {
        // A null selection writes nothing, while -1 is still saved even though isValid rejects it.
        selected?.let { bundle.putInt(keyFor(optionId), it) }
    }
}
