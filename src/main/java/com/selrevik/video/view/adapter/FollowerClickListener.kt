/*
 * Passes the bound follower to the adapter's onItemClick consumer on click; clicks are ignored
 * while it is null.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.User

class FollowerClickListener(
    private val adapter: FollowersAdapter,
    private val user: User,
    position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onItemClick?.accept(user)
    }
}
