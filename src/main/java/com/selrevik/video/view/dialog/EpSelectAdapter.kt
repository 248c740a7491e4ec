/*
 * setEpisodes splits the episodes into pages and redraws the pager. Each fragment is built with
 * its page index under "group" and its episodes under "list".
 */
package com.selrevik.video.view.dialog

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Episode

/** The pages of [EpSelectDialog]: one [EpSelectFragment] per 50 episodes. */
class EpSelectAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private var pages: List<List<Episode>> = emptyList()

    fun setEpisodes(episodes: List<Episode>) {
        // Example: 120 episodes give 3 pages of 50, 50 and 20. An empty list gives no pages.
        pages = episodes.chunked(50)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = EpSelectFragment().apply {
        // Each page is copied into an ArrayList before it goes into the Bundle.
        arguments = bundleOf("group" to position, "list" to ArrayList(pages[position]))
    }
}
