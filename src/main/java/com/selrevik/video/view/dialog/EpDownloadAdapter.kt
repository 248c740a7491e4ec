/*
 * The caller fills pages. Each list becomes one EpDownloadFragment, with its page index and
 * episodes passed as arguments.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.selrevik.video.bean.parcel.Episode

/** The download sheet's pages: one EpDownloadFragment per page of episodes. */
class EpDownloadAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    val pages = ArrayList<ArrayList<Episode>>()

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = EpDownloadFragment().apply {
        arguments = Bundle().apply {
            putInt(EpDownloadFragment.KEY_GROUP, position)
            // The episodes go into the Bundle as parcelables, so the fragment gets them back after
            // it is recreated.
            putParcelableArrayList(EpDownloadFragment.KEY_LIST, pages[position])
        }
    }
}
