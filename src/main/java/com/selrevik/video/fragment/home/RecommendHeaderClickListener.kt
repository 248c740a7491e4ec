/*
 * Navigates from the home header to history or to downloads, picked by the kind the listener was
 * built with.
 */
package com.selrevik.video.fragment.home

import android.view.View
import androidx.navigation.fragment.findNavController
import com.selrevik.video.olcs.R

/** The home header's history (7) and download (6) buttons. */
internal class RecommendHeaderClickListener(private val fragment: RecommendFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Any kind other than 7 opens the downloads, not just 6.
            7 -> fragment.findNavController().navigate(R.id.history)
            else -> fragment.findNavController().navigate(R.id.action_global_download)
        }
    }
}
