/*
 * Click listener whose kind value picks one of three actions, casting target and argument to the
 * types that action needs. Kind 0 toggles the continent switch of the region sheet. Kind 1 puts a
 * page loading view into the loading state and calls a retry function. Any other kind passes the
 * clicked item's ad to the adapter's callback. A target or argument of the wrong type fails with a
 * ClassCastException when the view is clicked.
 */
package app.sheets.region

import android.view.View
import com.selrevik.video.bean.parcel.RecommendBlockItem
import com.selrevik.video.databinding.SheetsRegionBinding
import com.selrevik.video.ui.sheets.RegionSheet
import com.selrevik.video.view.PageLoadingView
import com.selrevik.video.view.PageState
import com.selrevik.video.view.adapter.home.RecommendResourceAdapter

/**
 * 多个视图共用的点击监听, 由判别式 [kind] 选择行为,
 * [target] 与 [argument] 为对应行为所需的对象.
 */
class MultiClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // 切换大洲开关; 打开时把大洲列表滚动到当前大洲, 并收起国家开关.
            0 -> {
                val binding = target as SheetsRegionBinding
                val sheet = argument as RegionSheet
                with (binding) {
                    monthSpinner.isChecked = !monthSpinner.isChecked
                    if (monthSpinner.isChecked) {
                        // Posting moves the scroll to a later run on the list's message queue. The
                        // index is the current continent's position in regions, or 0 when no
                        // continent is selected; indexOf gives -1 if that continent is not in
                        // regions.
                        sheet.binding.monthsRecyclerView.post(
                            ScrollToContinentTask(
                                sheet, sheet.continentAdapter
                                    .currentContinent?.run {
                                        sheet.regions.indexOf(this)
                                    } ?: 0
                            )
                        )
                    }
                    // Whether the continent switch opens or closes, the country switch ends up
                    // closed.
                    if (yearSpinner.isChecked) {
                        yearSpinner.isChecked = false
                    }
                }
            }
            // 重试: 切换为加载状态后调用回调.
            1 -> {
                val pageView = target as PageLoadingView
                @Suppress("UNCHECKED_CAST")
                val retry = argument as () -> Unit
                // The state is set before retry runs, so a retry that sets a new state itself is
                // not overwritten.
                pageView.binding.page = PageState.LOADING
                retry()
            }
            // 广告点击: 把条目的广告交给适配器的回调.
            else -> {
                val adapter = target as RecommendResourceAdapter
                val clicked = argument as RecommendBlockItem
                // The item's ad is asserted non-null; when onAdClick is unset, no call is made.
                adapter.onAdClick?.invoke(clicked.ad!!)
            }
        }
    }
}
