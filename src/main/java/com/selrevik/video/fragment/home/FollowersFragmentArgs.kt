/*
 * Turns a navigation argument bundle into a typed holder for the required "user_id" integer, and
 * rejects bundles that lack it.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import androidx.navigation.NavArgs

data class FollowersFragmentArgs(
    val userId: Int
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FollowersFragmentArgs {
            bundle.classLoader = FollowersFragmentArgs::class.java.classLoader

            // There is no default here, so a missing key throws IllegalArgumentException instead
            // of quietly giving 0 from getInt.
            if (!bundle.containsKey("user_id")) {
                throw IllegalArgumentException("Required argument \"user_id\" is missing and does not have an android:defaultValue")
            }
            return FollowersFragmentArgs(
                bundle.getInt("user_id"),
            )
        }
    }
}
