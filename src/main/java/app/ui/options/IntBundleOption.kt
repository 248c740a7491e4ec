/*
 * Int-valued input that writes its value into a Bundle under keyFor(i) and counts as valid only
 * when it is set and not -1.
 */
package app.ui.options

import android.os.Bundle
import app.sheets.input.BaseInput

class IntBundleOption : BaseInput() {
    var value: Int? = null

    override fun saveTo(i: Int, bundle: Bundle) {
        // A null value writes nothing, so the key stays absent from the bundle.
        value?.let { bundle.putInt(keyFor(i), it) }
    }

    override fun isValid(): Boolean {
        return value?.let { it != -1 } == true
    }

    override fun resolve() {
        // nothing to do
    }
}
