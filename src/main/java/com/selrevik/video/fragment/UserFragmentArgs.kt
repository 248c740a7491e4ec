/*
 * Turns the navigation Bundle into a typed argument holder whose only field is a required user_id
 * integer.
 */
package com.selrevik.video.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserFragmentArgs(
    val userId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserFragmentArgs {
            // Sets the class loader on the bundle before any value is read from it.
            bundle.setClassLoader(UserFragmentArgs::class.java.classLoader)
            val __userId : Int
            // The key check is required because getInt would return 0 for an absent key, which
            // cannot be told apart from a real id of 0.
            if (bundle.containsKey("user_id")) {
                __userId = bundle.getInt("user_id")
            } else {
                throw IllegalArgumentException("""Required argument "user_id" is missing and does not have an android:defaultValue""")
            }
            return UserFragmentArgs(__userId)
        }
    }
}
