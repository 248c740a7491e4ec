package com.selrevik.video.fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.olcs.R

/** Names the user page's tabs (one per page of [UserPagerAdapter]). */
class UserTabStrategy(private val fragment: UserFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(R.string.user_tab_story)
    }
}
