package placeholder

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

/**
 * The six placeholders a FrescoView can pick in XML, each made on first use and then shared.
 * Plain light-grey fills stand in for the art.
 */
object PlaceholderDrawables {
    val firstPlaceholder: Lazy<Drawable> = lazy { grey() }
    val secondPlaceholder: Lazy<Drawable> = lazy { grey() }
    val thirdPlaceholder: Lazy<Drawable> = lazy { grey() }
    val fourthPlaceholder: Lazy<Drawable> = lazy { grey() }
    val fifthPlaceholder: Lazy<Drawable> = lazy { grey() }
    val sixthPlaceholder: Lazy<Drawable> = lazy { grey() }

    private fun grey(): Drawable = ColorDrawable(0xFFE0E0E0.toInt())
}
