/*
 * Builds navigation arguments from a Bundle, where "user_id" is required and a missing key throws
 * IllegalArgumentException.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserMedalFragmentArgs(
  val userId: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): UserMedalFragmentArgs {
      // Lets the bundle unparcel its values with this class's class loader.
      bundle.classLoader = UserMedalFragmentArgs::class.java.classLoader
      val __userId : Int
      if (bundle.containsKey("user_id")) {
        __userId = bundle.getInt("user_id")
      } else {
        throw IllegalArgumentException("Required argument \"user_id\" is missing and does not have an android:defaultValue")
      }
      return UserMedalFragmentArgs(__userId)
    }
  }
}
