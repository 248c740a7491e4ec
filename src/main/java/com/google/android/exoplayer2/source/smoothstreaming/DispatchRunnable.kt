/*
 * Runs one of four deferred actions picked by the integer type passed in, casting the untyped
 * target to whatever class that branch expects; a type and target that don't match throw
 * ClassCastException when run.
 */
package com.google.android.exoplayer2.source.smoothstreaming

import androidx.lifecycle.lifecycleScope
import com.maxkeppeler.sheets.core.views.ViewPostRunnable
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.view.dialog.BottomSelectDialog

class DispatchRunnable(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                SsMediaSource.a(target as SsMediaSource)
            }

            1 -> {
                UpnpControlLayout.seekToProgress(target as UpnpControlLayout)
            }

            2 -> {
                val detail = target as EpisodeCommentDetail
                // With no attached activity the ?. chain skips the load; otherwise it waits until
                // that lifecycle is at least CREATED.
                detail.activity?.lifecycleScope?.launchWhenCreated {
                    EpisodeCommentDetail.loadData(detail)
                }
            }

            else -> {
                val dialog = target as BottomSelectDialog
                val container = dialog.binding.container
                container.postDelayed(ViewPostRunnable(container, 5), 200L)
            }
        }
    }
}
