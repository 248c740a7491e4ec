/*
 * On click, invokes the adapter's onItemAction with the follower and the position captured when
 * this listener was built.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.User

class FollowerPositionClickListener(
    private val adapter: FollowersAdapter,
    private val user: User,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onItemAction?.invoke(user, position)
    }
}
