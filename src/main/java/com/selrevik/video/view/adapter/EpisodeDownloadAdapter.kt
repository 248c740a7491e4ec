/*
 * Renders each episode of one series as a selectable download row, with selection handled through
 * MultipleSelect2Adapter. onCreateViewHolder inflates the row with data binding and hands the
 * adapter's series to every ItemView, which looks the binding up again from its root view. On each
 * bind the row shows the series cover, the series title with the episode name, and a status
 * derived from the SeriesDownloader stats for that episode: a label, a text colour and whether the
 * progress bar is visible.
 */
package com.selrevik.video.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemDownloadEpBinding
import com.selrevik.video.module.video.cache.DownloadState
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.olcs.R
import app.cache.CommonUtils
import format.ExceptionUtil
import app.image.loadUrlResized

open class EpisodeDownloadAdapter(val series: Series) : MultipleSelect2Adapter<Episode, EpisodeDownloadAdapter.ItemView>() {
    final override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(group.context), R.layout.item_download_ep, group, false
        )

        return ItemView(binding.root, series)
    }

    open class ItemView(val view: View, val series: Series) : MultipleSelect2Adapter.ItemView<Episode>(view) {
        /**
         * Throws if the view was not inflated through data binding; onCreateViewHolder always
         * inflates it that way.
         */
        val binding: ItemDownloadEpBinding = DataBindingUtil.getBinding<ItemDownloadEpBinding>(view)!!

        final override fun getCheckBox(): CheckBox = binding.ckMultiple

        @SuppressLint("SetTextI18n")
        final override fun bind(data: Episode, position: Int, adapter: MultipleSelect2Adapter<*, *>?) {
            val episode: Episode = data
            super.bind(data, position, adapter)
            // Every episode row shows the same series cover, not a per-episode image.
            binding.ivCover.loadUrlResized(series.showImg, 500, 700,
                CommonUtils.getScreenWidth() / 4, DisplayUtils.dpToPxByDensity(120))
            binding.tvTitle.text = series.showTitle + " " + episode.displayName

            val stats = SeriesDownloader.instance.getEpisodeStats(episode)
            // The colour is reset on every bind because a recycled row may still carry the red set
            // for a failed download.
            val color = view.context.resources.getColor(R.color.textSecond)
            binding.tvSpeed.setTextColor(color)
            // The flags are checked in this order and the first true one wins, so a paused state
            // is labelled paused even if a later flag is also true.
            if (stats.state.isPaused) {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.tvSpeed.text = "暂停"
            } else if (stats.state.isCompleted) {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.tvSpeed.text = "已下载"
            } else if (stats.state.isFailed) {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.tvSpeed.setTextColor(view.context.resources.getColor(R.color.red))
                // 16: not enough disk space, 32: network error
                when (stats.failedReason) {
                    16 -> binding.tvSpeed.text =
                        "磁盘空间不足，请检查剩余空间。"
                    32 -> binding.tvSpeed.text = "网络错误，请稍候重试。"
                    else -> binding.tvSpeed.text = "未知错误"
                }
            } else if (stats.state.isDownloading) {
                // isDownloading also covers states other than STATE_DOWNLOADING, and those are
                // shown as waiting with no progress bar.
                if (stats.state == DownloadState.STATE_DOWNLOADING) {
                    // Adds one before truncating, so a percent of 41.6 becomes 42 and 0.0 becomes
                    // 1.
                    binding.downloadProgress.progress = (stats.percent + 1f).toInt()
                    binding.downloadProgress.visibility = View.VISIBLE
                    // The speed is multiplied by 1000 before formatting, so a speed of 250 is
                    // formatted as a size of 250000, followed by /s.
                    binding.tvSpeed.text = ExceptionUtil.formatSize(stats.speed * 1000L) + "/s"
                } else {
                    binding.downloadProgress.visibility = View.INVISIBLE
                    binding.tvSpeed.text = "等待中..."
                }
            } else {
                binding.downloadProgress.visibility = View.INVISIBLE
                binding.tvSpeed.text = "未开始"
            }
            // The video-count view is hidden in every state.
            binding.tvVideoCount.visibility = View.INVISIBLE
        }
    }
}
