/*
 * Makes one tab for each block of 50 episodes and labels it with its 1-based range, so 120
 * episodes give "101 - 120" as the last tab; tapping a tab moves the pager.
 */
package com.selrevik.video.view.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.CommonNavigator

internal class EpSelectNavigator(private val dialog: EpSelectDialog) :
    CommonNavigator() {
    override fun getCount(): Int {
        // Rounds size/50 up: 120 gives 3 and 50 gives 1, while an empty list still gives 1 because
        // -1/50 truncates to 0.
        return (dialog.episodes.size - 1) / 50 + 1
    }

    override fun getTitleView(context: Context?, index: Int): CommonNavigator.SelectBigPagerTitleView {
        val start = index * 50
        val stop = if (start + 50 >= dialog.episodes.size) {
            dialog.episodes.size
        } else {
            start + 50
        }
        var tab = "${start + 1} - $stop"
        // Labels of even length get two leading spaces, so "1 - 50" (6 chars) becomes "  1 - 50".
        if (tab.length % 2 == 0) {
            tab = "  $tab"
        }
        val tabView = super.createTitleView(context)
        tabView.text = tab
        tabView.normalColor = ContextCompat.getColor(context!!, R.color.text_black)
        tabView.selectedColor = ContextCompat.getColor(context, R.color.colorAccent)
        tabView.setOnClickListener(EpSelectTabClickListener(dialog, index))
        return tabView as CommonNavigator.SelectBigPagerTitleView
    }
}
