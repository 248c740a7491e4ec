/*
 * Tab tap handler that moves the download dialog's pager to this tab's page.
 */
package com.selrevik.video.view.dialog

import android.view.View

internal class EpDownloadTabClickListener(
    private val dialog: EpDownloadDialog,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.binding.viewPager.currentItem = position
    }
}
