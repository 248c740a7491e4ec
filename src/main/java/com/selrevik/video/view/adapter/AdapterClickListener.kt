/*
 * Routes a click to one of four actions picked by the integer type, casting the untyped adapter
 * and data values per branch. The actions are opening an episode comment, replying to a story
 * comment, playing a chosen episode through the selector's view model, or firing a banner
 * adapter's click listener. A wrong pairing of type and values fails with a ClassCastException at
 * click time.
 */
package com.selrevik.video.view.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.view.dialog.EpSelectFragment
import com.youth.banner.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener

class AdapterClickListener(
    private val type: Int,
    val adapter: Any,
    private val data: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (adapter as EpCommentAdapter).commentClickListener?.invoke(data as EpComment)
            }
            1 -> {
                //故事评论回复
                (adapter as CommentStory).comment?.also {
                    (data as StoryAdapter).onReplyAction?.invoke(it)
                }
            }
            2 -> {
                //播放指定集
                data as Episode
                (adapter as EpSelectFragment).viewModel.apply {
                    // Does nothing while showIdCode has no value; fromPage must already hold a
                    // value, or the !! throws.
                    showIdCode.value?.also { showIdCode ->
                        playEpisodeInfo(showIdCode, data, fromPage.value!!)
                    }
                }
            }
            else -> {
                adapter as BannerAdapter<*, *>
                val holder = data as RecyclerView.ViewHolder
                // The served BannerAdapter keeps its listener private. Clicks are dropped while it
                // is null.
                val listener = BannerAdapter::class.java.getDeclaredField("mOnBannerListener")
                    .apply { isAccessible = true }.get(adapter)
                if (listener != null) {
                    val tag = holder.itemView.getTag(R.id.banner_data_key)
                    // Both tags are read from the item view; the cast throws if the position tag
                    // is absent.
                    val realPosition = holder.itemView.getTag(R.id.banner_pos_key) as Int
                    @Suppress("UNCHECKED_CAST")
                    (listener as OnBannerListener<Any?>).OnBannerClick(tag, realPosition)
                }
            }
        }
    }
}
