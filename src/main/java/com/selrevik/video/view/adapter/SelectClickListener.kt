/*
 * Handles two kinds of tap, chosen by type. With 0 it keeps a multi-select adapter's selected
 * positions in step with an item's checkbox; with any other value it asks an episode-download
 * fragment to request that episode's download.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.view.dialog.EpDownloadFragment
import com.selrevik.video.view.dialog.EpDownloadItemChangedHandler

class SelectClickListener(
    private val target: Any,
    private val position: Int,
    private val data: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        val position = position
        when (type) {
            0 -> {
                val itemView = target as MultipleSelect2Adapter.ItemView<*>
                val adapter = data as MultipleSelect2Adapter<*, *>
                val checkBox = itemView.checkBox
                val position = position
                // The checkbox is read after the tap has toggled it, so a checked box adds the
                // position and an unchecked one removes it.
                if (checkBox.isChecked) {
                    adapter.selectedPositions.add(position)
                } else {
                    adapter.selectedPositions.remove(position)
                }
                adapter.notifyItemChanged(position)
                val selectionListener = adapter.selectionListener
                selectionListener?.onSelectionChanged()
            }

            else -> {
                val fragment = target as EpDownloadFragment
                val item = data as Episode
                // The series value is force-unwrapped, so the fragment's series must already be
                // loaded; the handler gets the position so it can update that row.
                fragment.detailHelper.requestDownload(
                    item,
                    fragment.playerViewModel.series.value!!,
                    EpDownloadItemChangedHandler(fragment, position))
            }
        }
    }
}
