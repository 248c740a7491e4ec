/*
 * Describes navigation along the followers action, carrying one user id as an Int in its argument
 * bundle under the key user_id.
 */
package com.selrevik.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.olcs.R

data class FollowersActionDirections(val userId: Int) : NavDirections {
    override fun getActionId() = R.id.action_followers
    override fun getArguments(): Bundle =
        Bundle().apply {
            putInt("user_id", userId)
        }

    override fun toString(): String = "ActionFollowers(userId=$userId)"
}
