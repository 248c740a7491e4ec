/*
 * Supplies the channel tab titles for the recommend screen's pager indicator. Names and the count
 * come from the fragment's filtered channel list, and each title gets a click listener for its
 * index.
 */
package com.selrevik.video.fragment.home

import android.content.Context
import androidx.core.content.ContextCompat
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.CommonNavigator

internal class ChannelNavigator(private val fragment: RecommendFragment) : CommonNavigator() {

    override fun getTitleView(context: Context?, index: Int): CommonNavigator.SelectBigPagerTitleView {
        return super.createTitleView(context).apply {
            this.text = fragment.filterChannels!![index].channelName
            this.normalColor = ContextCompat.getColor(context!!, R.color.recommend_bar_text)
            this.selectedColor = ContextCompat.getColor(context, R.color.white)
            this.setOnClickListener(ChannelClickListener(fragment, index))
        } as CommonNavigator.SelectBigPagerTitleView
    }

    override fun getCount(): Int {
        // A null channel list gives zero tabs, so getTitleView is only asked for an index when the
        // list is non-null.
        return fragment.filterChannels?.size ?: 0
    }
}
