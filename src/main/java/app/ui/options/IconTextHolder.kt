/*
 * Holds an optional string resource id and drawable for an icon-and-text option; both start as
 * null.
 */
package app.ui.options

import android.graphics.drawable.Drawable
import androidx.annotation.StringRes

class IconTextHolder {
    @StringRes
    var textRes: Int? = null
    var drawable: Drawable? = null

    constructor()
    constructor(textRes: Int) : this() {
        this.drawable = drawable
        this.textRes = textRes
    }
}
