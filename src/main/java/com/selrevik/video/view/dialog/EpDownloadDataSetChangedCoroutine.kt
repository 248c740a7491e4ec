/*
 * Rebinds every row of the fragment's list, if an adapter is set.
 */
package com.selrevik.video.view.dialog

internal class EpDownloadDataSetChangedCoroutine(
    private val fragment: EpDownloadFragment
) {
    suspend operator fun invoke() {
        fragment.binding.recyclerView.adapter?.notifyDataSetChanged()
    }
}
