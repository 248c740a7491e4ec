/*
 * Rebuilds the single required string argument from a navigation Bundle, throwing
 * IllegalArgumentException when the key is absent or holds null.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlayerDetailFragmentArgs(
  val showIdCode: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlayerDetailFragmentArgs {
      // Sets the loader the bundle uses when unpacking values, before any read.
      bundle.classLoader = PlayerDetailFragmentArgs::class.java.classLoader
      val __showIdCode : String?
      if (bundle.containsKey("showIdCode")) {
        __showIdCode = bundle.getString("showIdCode")
        // A present key holding null fails here, separately from an absent key.
        if (__showIdCode == null) {
          throw IllegalArgumentException("Argument \"showIdCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"showIdCode\" is missing and does not have an android:defaultValue")
      }
      return PlayerDetailFragmentArgs(__showIdCode)
    }
  }
}
