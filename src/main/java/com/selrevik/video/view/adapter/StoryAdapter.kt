/*
 * Binds a paged list of comment stories, each pairing a comment with the show it was posted on,
 * all drawn under one user set on the adapter. Every view type gets the comment-story layout, but
 * only type 1 rows are filled. Binding hands this adapter to the click listeners, so the callbacks
 * declared here are the hooks those listeners can reach.
 */
package com.selrevik.video.view.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.image.loadUrl
import com.selrevik.video.bean.parcel.CommentStory
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemCommentStoryBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.TimeFormat

class StoryAdapter : BasePagingAdapter<Story, RecyclerView.ViewHolder>(Story.diffCallback) {

    var onItemClick: ((item: Story, position: Int) -> Unit)? = null
    var onUrlClick: ((url: String) -> Boolean)? = null
    var onCommentAction: ((action: EpComment) -> Boolean)? = null
    var onReplyAction: ((reply: EpComment) -> Boolean)? = null
    /**
     * One user serves the whole list: every bound row shows this user's details, medals and
     * avatar, so set it before rows are bound.
     */
    var user: User? = null

    /**
     * A null item, such as a placeholder, counts as type 1.
     */
    override fun getItemViewType(position: Int) = peek(position)?.trendType ?: 1

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemCommentStoryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_comment_story,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        if (getItemViewType(position) == 1) {
            val binding = holder.binding as ItemCommentStoryBinding
            // Type 1 rows require a loaded item whose story is a CommentStory; a null item or
            // another story class throws here.
            val item = getItem(position)!!
            val story = item.story as CommentStory
            binding.setUser(user)
            val tags = user?.medalList
            if (tags != null) {
                binding.layoutMedalList.setMedals(tags, true)
            }
            // The avatar and the show cover are loaded only when their URLs are non-empty.
            user?.avatar?.takeIf { it.isNotEmpty() }?.let {
                loadUrl(binding.ivIcon, it)
            }
            story.show?.showImg?.takeIf { it.isNotEmpty() }?.let {
                loadUrl(binding.ivVideoCover, it)
            }
            binding.tvVideoTitle.text = story.show?.showTitle
            binding.tvVideoDesc.text = story.show?.showDesc
            binding.showContainer.setOnClickListener(StoryClickListener(this, position))

            binding.time.text = TimeFormat.formatRecentTime(item.createTime)
            val comment = story.comment
            if (comment != null) {
                // The message is trimmed, parsed from HTML to plain text, then linkified with a
                // callback built on this adapter; a null message passes null text. A new empty
                // SparseBooleanArray is given on each bind.
                binding.expandTextView.bindText(
                    comment.message?.trim()?.run {
                        HtmlTextUtil.linkify(HtmlTextUtil.parseHtml(this).toString(), StoryTextCallback(this@StoryAdapter))
                    },
                    TextView.BufferType.SPANNABLE,
                    SparseBooleanArray(),
                    position
                )

                binding.tvLikeCount.text = comment.likeCount.toString()
                // Only like == 1 shows the filled icon; any other value, including 0, shows the
                // empty one.
                binding.ivLike.setImageDrawable(
                    if (comment.like == 1)
                        AppConfig.context.getDrawable(R.drawable.ic_like)
                    else
                        AppConfig.context.getDrawable(R.drawable.ic_like_empty)
                )
                // With sonCount 3 the text is "3"; with 0 or less it shows the comment label
                // instead.
                binding.ivCommentCount.text =
                    if (comment.sonCount > 0) comment.sonCount.toString() else AppConfig.context.getString(R.string.comment)
            }
            // One listener with action code 1 serves both the comment count and the comment icon,
            // so both taps take the same path.
            val commentClickListener = AdapterClickListener(1, story, this)
            binding.ivCommentCount.setOnClickListener(commentClickListener)
            binding.ivComment.setOnClickListener(commentClickListener)
            // The like listener is handed this row's binding along with the story, and one
            // instance serves both the like icon and the count.
            val likeClickListener = CommentStoryLikeClickListener(story, this, binding)
            binding.ivLike.setOnClickListener(likeClickListener)
            binding.tvLikeCount.setOnClickListener(likeClickListener)
        }
    }
}
