package com.selrevik.video.fragment

import android.view.View
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.util.pref.SessionPref

/**
 * Follows or unfollows [user] (signed-in users only; others get the login sheet) and redraws the
 * button: followState 1 and 3 mean followed, 2 and 3 that they follow back.
 */
class FollowToggleListener(private val fragment: UserFragment, private val user: User) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!SessionPref.isLoggedIn()) {
            EmailLoginSheetDialog(fragment.requireActivity()).show()
            return
        }
        val followed = user.followState == 1 || user.followState == 3
        fragment.followersViewModel.updateFollow(user.userId, followed)
        user.followState = user.followState xor 1
        fragment.updateFollowButton(user)
    }
}
