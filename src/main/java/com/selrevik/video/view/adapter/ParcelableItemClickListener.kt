/*
 * Forwards an item click by type. Type 0 passes an EpComment to an EpCommentAdapter's
 * onItemClickListener. Any other type passes a Message to a MessageAdapter's. The listener is
 * invoked only when set.
 */
package com.selrevik.video.view.adapter

import android.os.Parcelable
import android.view.View
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Message

class ParcelableItemClickListener(
    private val adapter: BasePagingAdapter<*, *>,
    private val data: Parcelable,
    position: Int,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (adapter as EpCommentAdapter).onItemClickListener?.accept(data as EpComment)
            else -> (adapter as MessageAdapter).onItemClickListener?.accept(data as Message)
        }
    }
}
