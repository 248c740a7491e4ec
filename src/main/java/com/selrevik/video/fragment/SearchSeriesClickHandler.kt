/*
 * Opens a tapped series in MainActivity's player by its showIdCode, passing a SEARCH page record
 * whose attachment bundle carries the current query and the view model's page number.
 */
package com.selrevik.video.fragment

import androidx.core.os.bundleOf
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageName

class SearchSeriesClickHandler(private val searchFragment: SearchFragment) :
    (Series) -> Unit {
    override fun invoke(series: Series) {
        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        val activity = searchFragment.requireActivity() as MainActivity
        val vs = series.showIdCode
        activity.openVideo(
            vs, null,
            Page(
                PageName.SEARCH,
                bundleOf()
            ).apply {
                // A null current query is stored as an empty string.
                attachment!!.putString(
                    "search_keyword",
                    searchFragment.viewModel.queryEvents.getValue() ?: ""
                )
                attachment!!.putString(
                    "search_cat",
                    searchFragment.viewModel.pageNumber.value.toString()
                )
            }
        )
    }
}
