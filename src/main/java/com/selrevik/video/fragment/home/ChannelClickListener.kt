package com.selrevik.video.fragment.home

import android.view.View

/** A channel tab: shows that channel's page. */
internal class ChannelClickListener(private val fragment: RecommendFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding.viewPager.currentItem = index
    }
}
