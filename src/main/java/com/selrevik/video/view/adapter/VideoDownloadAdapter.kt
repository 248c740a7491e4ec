/*
 * Lists series on the download screen with cover, title, a status line and video count, on top of
 * a multi-select adapter base. onCreateViewHolder inflates the row through DataBindingUtil and
 * passes only the root view, and ItemView recovers the binding from that root. Each bind asks
 * SeriesDownloader for the series' DownloadInfo and turns its state into progress and status text.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.annotation.NonNull
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.cache.CommonUtils
import app.image.loadUrlResized
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemDownloadBinding
import com.selrevik.video.module.video.cache.DownloadState
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.DownloadInfo
import com.selrevik.video.olcs.R
import format.ExceptionUtil

open class VideoDownloadAdapter : MultipleSelect2Adapter<Series, VideoDownloadAdapter.ItemView>() {

    @NonNull
    final override fun onCreateViewHolder(
        @NonNull group: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Inflating with DataBindingUtil attaches the binding to the root, which getBinding in
        // ItemView needs; a view inflated without it would make that !! throw.
        return ItemView(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(group.context), R.layout.item_download, group, false).root)
    }

    open class ItemView(val rootView: View) : MultipleSelect2Adapter.ItemView<Series>(rootView) {
        val binding: ItemDownloadBinding = DataBindingUtil.getBinding<ItemDownloadBinding>(rootView)!!

        final override fun getCheckBox(): CheckBox = binding.ckMultiple

        /**
         * o must be a non-null Series, and super.bind runs first with the same arguments. The
         * cover is requested resized to a target of a quarter of the screen width by 120 dp.
         */
        final override fun bind(o: Series?, position: Int, @NonNull adapter: MultipleSelect2Adapter<*, *>?) {
            val series = o as Series
            super.bind(series, position, adapter)
            binding.ivCover.loadUrlResized(series.showImg, 500, 700, CommonUtils.getScreenWidth() / 4, DisplayUtils.dpToPxByDensity(120))

            binding.tvTitle.text = series.showTitle
            val seriesInfo: DownloadInfo = SeriesDownloader.instance.getSeriesStats(series)

            // The speed color is reset to the secondary color on every bind because the failed
            // branch turns it red and holders are reused.
            val secondColor = rootView.context.resources.getColor(R.color.textSecond)
            binding.tvSpeed.setTextColor(secondColor)

            // Order matters: paused is tested before completed, failed and downloading, so a state
            // reporting several flags shows the first match. The progress bar is hidden with
            // INVISIBLE, which keeps its space in the layout.
            if (seriesInfo.state.isPaused) {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.tvSpeed.text = "暂停"
            } else if (seriesInfo.state.isCompleted) {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.tvSpeed.text = "已下载" + seriesInfo.count + "集"
            } else if (seriesInfo.state.isFailed) {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.tvSpeed.setTextColor(rootView.context.resources.getColor(R.color.red))
                binding.tvSpeed.text = "下载出错"
            } else if (seriesInfo.state.isDownloading) {
                // Only STATE_DOWNLOADING shows the bar and the speed; other downloading states
                // show the waiting text. Speed is multiplied by 1000 and formatted as a size per
                // second.
                if (seriesInfo.state == DownloadState.STATE_DOWNLOADING) {
                    binding.downloadProgress.progress = (seriesInfo.percent + 1).toInt()
                    binding.downloadProgress.visibility = View.VISIBLE
                    binding.tvSpeed.text = "${ExceptionUtil.formatSize(seriesInfo.speed * 1000L)}/s"
                } else {
                    binding.downloadProgress.visibility = View.INVISIBLE
                    binding.tvSpeed.text = "等待中..."
                }
            } else {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.tvSpeed.text = "未开始"
            }
            binding.tvSpeed.visibility = View.VISIBLE
            binding.tvVideoCount.text = seriesInfo.count.toString() + "个视频"
        }
    }

}
