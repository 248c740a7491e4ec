package com.selrevik.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.olcs.R

/**
 * This builds the same action and argument as GlobalUserActionDirections, so either can be used.
 */
data class GlobalUserNavDirections(val userId: Int) : NavDirections {
    override val actionId = R.id.action_global_user
    override val arguments: Bundle
        get() = Bundle().apply {
            putInt("user_id", userId)
        }

    override fun toString(): String = "ActionGlobalUser(userId=$userId)"
}
