/*
 * Lists storage volumes the user can pick as the download location. Each row shows internal or
 * external storage, its usable and total size, and a check mark on the volume that matches the
 * saved choice. The choice is held in current, read from SettingPref when the adapter is created.
 * Tapping a row writes the choice back and redraws all rows so the mark moves. Rows count as the
 * same entry when their paths name the same file.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.framework.util.FileUtils
import com.selrevik.framework.util.FileUtils2
import com.selrevik.video.databinding.ItemDownloadPathBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ExternalStorageUtil
import com.selrevik.video.util.pref.SettingPref
import format.ExceptionUtil
import java.io.File

class DownloadPathAdapter :
    BasePagingAdapter<ExternalStorageUtil.SdcardInfo, RecyclerView.ViewHolder>(DiffCallback) {
    /**
     * The !! throws at construction if no download volume has been saved.
     */
    var current = SettingPref.downloadSdcard!!
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemDownloadPathBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_download_path,
            parent,
            false
        )
        return ViewHolder(binding.root)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val data = getItem(position) ?: return
        // Holders are plain ViewHolders, so the binding is recovered from the item view; a row
        // without one is left as it is.
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView) as? ItemDownloadPathBinding ?: return
        val name = if (data.internal) "内置存储" else "外置存储"
        binding.tvExternal.text = name
        // The row path and the current path are resolved the same way, so the comparison below
        // matches like with like.
        val rootFile = File(FileUtils.resolvePath(binding.tvExternal.context, data.path))
        // usableSpace is the space open to this app and is 0 if the path names no partition.
        val usableSpace = File(rootFile.absolutePath).usableSpace
        val totalSize = FileUtils2.totalSize(rootFile.absolutePath)
        // Reads as usable X/total Y in Chinese, with both sizes formatted by
        // ExceptionUtil.formatSize.
        val sizeText = "可用 ${ExceptionUtil.formatSize(usableSpace)}/总共 ${ExceptionUtil.formatSize(totalSize)}"
        binding.tvExternalDesc.text = sizeText
        val internalDownloadDir = File(FileUtils.resolvePath(binding.tvExternal.context, current.path))
        // True when this row is not the current volume, so the check box is hidden on every other
        // row.
        val selected = !FileUtils2.isSameFile(rootFile, internalDownloadDir)
        binding.cbExternal.isGone = selected
        binding.root.setOnClickListener {
            current = data
            SettingPref.downloadSdcard = data
            // Whole-list refresh because the old and new check marks sit in different rows.
            notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Identity and contents use the same path check, so two entries for the same path count as
         * unchanged even if their other fields differ.
         */
        val DiffCallback = object : DiffUtil.ItemCallback<ExternalStorageUtil.SdcardInfo>() {
            override fun areItemsTheSame(
                oldItem: ExternalStorageUtil.SdcardInfo,
                newItem: ExternalStorageUtil.SdcardInfo,
            ): Boolean {
                return FileUtils2.isSameFile(File(oldItem.path), File(newItem.path))
            }

            override fun areContentsTheSame(
                oldItem: ExternalStorageUtil.SdcardInfo,
                newItem: ExternalStorageUtil.SdcardInfo,
            ): Boolean {
                return FileUtils2.isSameFile(File(oldItem.path), File(newItem.path))
            }
        }
    }
}
