/*
 * Forwards an item click to the adapter picked by type. Type 0 treats the adapter as a
 * MessageAdapter and passes the Message. Any other type treats it as a ProfileAdapter and passes
 * the ProfileItem with its position. Mismatched values throw ClassCastException.
 */
package com.selrevik.video.view.adapter

import android.os.Parcelable
import android.view.View
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.ProfileItem

class MessageProfileClickListener(
    private val adapter: BasePagingAdapter<*, *>,
    private val data: Parcelable,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (adapter as MessageAdapter).onItemClickListener?.accept(data as Message)
            else -> (adapter as ProfileAdapter).onItemClick?.invoke(data as ProfileItem, position)
        }
    }
}
