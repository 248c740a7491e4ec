/*
 * Feeds the user page's ViewPager2 a single UserStory page, whose arguments carry the user id read
 * from the UserFragment when the page is created.
 */
package com.selrevik.video.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages under a user's header: the user's stories. */
class UserPagerAdapter(
    private val fragment: UserFragment,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * One page, matching the one tab title UserTabStrategy gives.
     */
    override fun getItemCount() = 1

    override fun createFragment(position: Int): Fragment =
        UserStory().apply { arguments = bundleOf("user_id" to fragment.getUserId()) }
}
