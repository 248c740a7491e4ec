/*
 * Handles a series click on the filter screen by opening its video. The video gets a statistics
 * page named FILTER that carries the current filter selection as string extras under filter_
 * prefixed keys.
 */
package com.selrevik.video.fragment

import androidx.core.os.bundleOf
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.statistics.Page
import com.selrevik.video.statistics.PageName
import com.selrevik.video.viewmodel.filter.FilterViewModel

internal class FilterSeriesClickAction(
    private val fragment: FilterFragment
) : Function1<Series, Unit> {
    override fun invoke(series: Series) {
        // The cast throws unless the fragment is hosted by MainActivity.
        val activity = fragment.requireActivity() as MainActivity
        val page = Page(PageName.FILTER, bundleOf())
        // Attach the current filter selection to the statistics page
        val params = HashMap<String, String?>()
        // With no current condition the map stays empty and the page carries no filter extras.
        fragment.viewModel.condition.value?.let { condition ->
            params["filter_channelId"] = condition.channelId.toString()
            params["filter_langId"] = condition.langId.toString()
            params["filter_regionId"] = condition.regionId.toString()
            params["filter_typeId"] = condition.typeId.toString()
            params["filter_yearRang"] = condition.yearRang
            params["filter_sort"] = condition.sort.toString()
        }
        for ((key, value) in params) {
            // The !! asserts that the page has an attachment bundle.
            page.attachment!!.putString(key, value)
        }
        activity.openVideo(
            series.showIdCode,
            page = page
        )
    }
}
