/*
 * Passes the bound comment to the detail adapter's itemClickListener on click; the click is
 * ignored while that listener is null.
 */
package com.selrevik.video.view.adapter

import android.view.View
import com.selrevik.video.bean.parcel.EpComment

class EpCommentReplyClickListener(
    private val adapter: EpCommentDetailAdapter,
    private val comment: EpComment,
    position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.itemClickListener?.accept(comment)
    }
}
