/*
 * Maps a stored language index to a Locale. Indexes 1, 2 and 3 give simplified Chinese,
 * traditional Chinese and English, and any other index, such as 0, gives the system's primary
 * locale.
 */
package com.selrevik.video.util

import android.content.res.Resources
import android.os.Build
import java.util.Locale

object LocaleUtils {
    @JvmStatic
    fun getLocaleByIndex(index: Int): Locale {
        return when (index) {
            1 -> Locale.SIMPLIFIED_CHINESE
            2 -> Locale.TRADITIONAL_CHINESE
            3 -> Locale.ENGLISH
            else -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Resources.getSystem().configuration.locales.get(0)
                } else {
                    Resources.getSystem().configuration.locale
                }
            }
        }
    }
}
