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
import com.selrevik.framework.util.dip2px
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.ItemDownloadBinding
import com.selrevik.video.module.video.cache.DownloadState
import com.selrevik.video.module.video.cache.SeriesDownloader
import com.selrevik.video.module.video.cache.SeriesStats
import com.selrevik.video.olcs.R
import format.formatSpeed

open class VideoDownloadAdapter : MultipleSelect2Adapter() {

    @NonNull
    final override fun onCreateViewHolder(
        @NonNull group: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The layout is inflated through DataBindingUtil so that ItemView can recover the binding
        // with getBinding. A root inflated any other way makes the !! throw.
        return ItemView(DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(group.context), R.layout.item_download, group, false).root)
    }

    open class ItemView(val rootView: View) : MultipleSelect2Adapter.ItemView(rootView) {
        val binding: ItemDownloadBinding = DataBindingUtil.getBinding<ItemDownloadBinding>(rootView)!!

        final override val checkBox: CheckBox
            get() = binding.checkBox

        final override fun bindItem(o: Any?, position: Int, @NonNull adapter: MultipleSelect2Adapter) {
            val series = o as Series
            super.bindItem(series, position, adapter)
            binding.icon.loadUrlResized(series.showImg, 500, 700, CommonUtils.getScreenWidth() / 4, 120.dip2px())

            binding.titleView.text = series.showTitle
            val seriesInfo: SeriesStats = SeriesDownloader.instance.getSeriesStats(series)

            val secondColor = rootView.context.resources.getColor(R.color.textSecond)
            // The color is reset on every bind because the error branch turns it red, and a
            // recycled holder would otherwise stay red.
            binding.subtitleView.setTextColor(secondColor)

            // The first matching state wins: paused, then completed, then error, then active, and
            // anything else shows the not-started text.
            if (seriesInfo.state.isPaused()) {
                binding.progressBar.visibility = View.INVISIBLE
                binding.subtitleView.text = "暂停"
            } else if (seriesInfo.state.isCompleted()) {
                binding.progressBar.visibility = View.INVISIBLE
                binding.subtitleView.text = "已下载" + seriesInfo.count + "集"
            } else if (seriesInfo.state.isError()) {
                binding.progressBar.visibility = View.INVISIBLE
                binding.subtitleView.setTextColor(rootView.context.resources.getColor(R.color.red))
                binding.subtitleView.text = "下载出错"
            } else if (seriesInfo.state.isActive()) {
                if (seriesInfo.state == DownloadState.STATE_DOWNLOADING) {
                    // Progress is offset by one before the Int conversion, so a progress of 0
                    // shows as 1.
                    binding.progressBar.progress = (seriesInfo.progress + 1).toInt()
                    binding.progressBar.visibility = View.VISIBLE
                    // The progress bar is visible only while downloading. Other active states show
                    // the waiting text with the bar hidden.
                    binding.subtitleView.text = "${formatSpeed(seriesInfo.speed * 1000L)}/s"
                } else {
                    binding.progressBar.visibility = View.INVISIBLE
                    binding.subtitleView.text = "等待中..."
                }
            } else {
                binding.progressBar.visibility = View.INVISIBLE
                binding.subtitleView.text = "未开始"
            }
            // The subtitle is forced visible on every bind, whatever the state.
            binding.subtitleView.visibility = View.VISIBLE
            // The episode count is shown in every state, not only when the download is completed.
            binding.countView.text = seriesInfo.count.toString() + "个视频"
        }
    }

}
