/*
 * Builds the same action id and user_id argument as GlobalUserActionDirections, so either class
 * opens the global user destination the same way.
 */
package com.selrevik.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selrevik.video.olcs.R

data class GlobalUserNavDirections(val userId: Int) : NavDirections {
    override fun getActionId() = R.id.action_global_user
    override fun getArguments(): Bundle =
        Bundle().apply {
            putInt("user_id", userId)
        }

    override fun toString(): String = "ActionGlobalUser(userId=$userId)"
}
