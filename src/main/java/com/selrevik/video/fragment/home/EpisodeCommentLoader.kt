/*
 * Forces a relayout of the activity's popup content parent and its first child, logging when the
 * child is missing.
 */
package com.selrevik.video.fragment.home

import android.view.ViewGroup
import com.selrevik.video.olcs.R
import com.tencent.mars.xlog.Log

internal object EpisodeCommentLoader {

    fun run(fragment: EpisodeCommentDetail) {
        fragment.activity?.findViewById<ViewGroup?>(R.id.popup_content)?.let {
            it.getChildAt(0).let { view ->
                (it.parent as ViewGroup).requestLayout()
                // With no first child, it logs instead.
                view?.requestLayout() ?: Log.d(fragment.logTag, "not child in popup content")
            }
        }
    }
}
