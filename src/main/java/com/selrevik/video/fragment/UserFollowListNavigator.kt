package com.selrevik.video.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.video.FollowersActionDirections
import com.selrevik.video.FollowingActionDirections

/** Opens the list of the user's followers, or of the users they follow. */
class UserFollowListNavigator(private val fragment: UserFragment, private val following: Boolean) : View.OnClickListener {
    override fun onClick(v: View?) {
        val userId = fragment.getUserId()
        fragment.findNavController().navigate(
            if (following) FollowingActionDirections(userId) else FollowersActionDirections(userId)
        )
    }
}
