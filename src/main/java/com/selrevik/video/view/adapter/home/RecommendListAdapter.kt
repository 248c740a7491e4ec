/*
 * The pager's page count follows mChannel. Nothing here notifies the adapter, so the caller must
 * do so after changing the list.
 */
package com.selrevik.video.view.adapter.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Channel
import com.selrevik.video.fragment.home.RecommendListFragment

/** The home pager: one RecommendListFragment a channel. */
class RecommendListAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    val mChannel = ArrayList<Channel>()

    override fun getItemCount(): Int = mChannel.size

    /**
     * Each fragment is built from the channel at its position when the pager first needs that
     * page.
     */
    override fun createFragment(position: Int): Fragment = RecommendListFragment.newInstance(mChannel[position])
}
