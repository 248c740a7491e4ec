/*
 * Turns the navigation Bundle into a typed holder for the required seriesIdCode argument.
 * fromBundle throws IllegalArgumentException when the key is missing or maps to null.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class EpisodeDownloadFragmentArgs(val seriesIdCode: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpisodeDownloadFragmentArgs {
            // Sets this class's loader on the bundle before any value is read.
            bundle.setClassLoader(EpisodeDownloadFragmentArgs::class.java.classLoader)
            val __seriesIdCode : String?
            if (bundle.containsKey("seriesIdCode")) {
                __seriesIdCode = bundle.getString("seriesIdCode")
                if (__seriesIdCode == null) {
                    throw IllegalArgumentException("Argument \"seriesIdCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"seriesIdCode\" is missing and does not have an android:defaultValue")
            }
            // Reached only with a non-null value, since both other paths throw.
            return EpisodeDownloadFragmentArgs(__seriesIdCode)
        }
    }
}
