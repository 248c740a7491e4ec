package framework

import android.content.Context

/**
 * Holds the application context for the modules below the app: FSApplication sets [contextGetter]
 * before any activity exists.
 */
object Framework {
    lateinit var contextGetter: () -> Context

    val context: Context
        get() = contextGetter()
}
