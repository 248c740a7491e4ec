/*
 * A paged RecyclerView adapter for a comment-detail list. Each row shows the avatar, medals, nick
 * with role badges and optional custom colour, the message, relative time, like controls, a
 * view-dialogue button and a more-actions button. The message is HTML-parsed into a spannable
 * whose links open through BrowserUtils. A reply target gets an "@nick" prefix with a
 * UserNameClickableSpan and a text_blue tint. showReplyButton is read only while binding, so a
 * change to it shows up only on rows bound afterwards. viewDialogueListener is read at tap time.
 */
package com.selrevik.video.view.adapter

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.selrevik.video.BrowserUtils
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback2
import android.graphics.Color
import app.image.loadResourceResized
import app.image.loadUrl
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemEpisodeCommentDetailBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.ClickHandler
import com.selrevik.video.util.TimeFormat
import kotlin.jvm.internal.Ref

class EpCommentDetailAdapter : BasePagingAdapter<EpComment, RecyclerView.ViewHolder>(EpComment.diffCallback) {

    var itemClickListener: ValueCallback2<EpComment>? = null
    var userClickListener:  ((User) -> Boolean)? = null
    var commentClickListener: ((EpComment) -> Boolean)? = null
    var replyActionListener: ((EpComment) -> Boolean)? = null
    var viewDialogueListener: ((EpComment) -> Unit)? = null
    /**
     * Read in onBindViewHolder only, so rows already on screen change only after they are rebound.
     */
    var showReplyButton = true


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val comment = getItem(position)!! as EpComment
        val binding = viewHolder.binding
        binding.setComment(comment)

        val context = binding.root.context

        binding.layoutMedalList.setMedals(comment.user?.medalList,false);
        // Drops the recycled view's previous image request, so a comment without an avatar does
        // not show the old one.
        binding.ivIcon.controller = null
        comment.user?.also { userinfo ->
            userinfo.avatar?.takeIf { it.isNotEmpty() }?.let {avatar->
                loadUrl(binding.ivIcon, avatar);
            }
        }

        binding.ivIcon.setOnClickListener(ItemClickListener(1, comment, this)
        )
        binding.root.setOnClickListener(EpCommentReplyClickListener(this,
            comment, position))

        comment.also { comment ->
            val commentText = if (comment.user == null){
                SpannableStringBuilder()
            }else{
                val reply: CharSequence = context.resources.getText(R.string.reply_with_space_2)

                // Unlike the list adapter, the sender nick is not prepended. With reply target
                // "Bo" and message "hi" the text is reply + "@Bo : hi".
                var message = if (comment.atCommentUser == null){
                    comment.message.toString()
                }else{
                    reply.toString()+"@"+
                        TextUtils.htmlEncode(comment.atCommentUser!!.nick.toString())+
                        " : "+
                        comment.message
                }

                // COMPACT mode separates block-level elements with a single newline.
                var spannableStringBuilder = SpannableStringBuilder(
                    HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT))

                val urlSpans: Array<out URLSpan>? = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)

                urlSpans?.let {
                    for (urlSpan in it) {
                        // Taps open the URL in the browser directly. No draw override is set, so
                        // the link keeps ClickableSpan's default underline and link colour.
                        val urlClickSpan = object : ClickableSpan() {
                            override fun onClick(widget: View) { BrowserUtils.openUrl(widget.context, urlSpan.url) }
                        }

                        spannableStringBuilder.setSpan(urlClickSpan, spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        spannableStringBuilder.removeSpan(urlSpan)
                    }

                }


                val atCommentUser = comment.atCommentUser
                if (atCommentUser != null)
                {

                    val color: Int = context.resources.getColor(R.color.text_blue)
                    // One span object per attachment, as with the colour span. Re-setting the same
                    // object would only move it.
                    val atClickSpan = UserNameClickableSpan(this@EpCommentDetailAdapter, atCommentUser)
                    val atColorSpan = ForegroundColorSpan(color)

                    // The "@nick" part follows the reply prefix
                    spannableStringBuilder.setSpan(atClickSpan,
                        (reply).length,
                        (reply).length +("@"+atCommentUser.nick).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // This is the same range as the click span. For example, with reply length r
                    // and nick "Bo" the range runs from r to r + 3.
                    spannableStringBuilder.setSpan(atColorSpan,
                        (reply).length, (reply).length +("@"+atCommentUser.nick).length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                spannableStringBuilder
            }

            binding.expandTextView.bindText(commentText, TextView.BufferType.SPANNABLE,
                SparseBooleanArray(), position)

            binding.time.text = TimeFormat.formatRecentTime(comment.createTime)

            val click = EpCommentDetailLikeClickListener(
                this,
                comment, binding,Ref.ObjectRef<Context?>().apply { element = context })

            binding.likeIcon.setOnClickListener(click)
            binding.likeCountView.setOnClickListener(click)

            // The listener is looked up at tap time, so it can be assigned after binding.
            binding.viewDialogue.setOnClickListener { viewDialogueListener?.invoke(comment) }
            // The button shows only when the flag is on and the comment has a non-zero parentId.
            binding.viewDialogue.isVisible = showReplyButton && comment.parentId != 0L

            // The more-actions button is shown only when the comment's user id equals the session
            // user id.
            binding.dots.isVisible = comment.user?.userId == SessionPref.getUserId()

            binding.dots.setOnClickListener(ClickHandler(1, this, comment))

            // The nick is reset to gray before the role branch, so a recycled row never keeps a
            // previous user's custom colour.
            val nameColor = context.resources.getColor(R.color.text_gray)

            binding.nick.apply {
                setTextColor(nameColor)
                text = comment.user?.nick
            }

            ViewUtils.setVisible(binding.ivVip,comment.user?.role != null,true)

            ViewUtils.setVisible(binding.ivIconCrown,
                comment.user?.role != null, false)
            ViewUtils.setVisible(binding.ivIconWreath,
                comment.user?.role != null, true)

            // The badge images load only for users with a role.
            comment.user?.role?.also {

                binding.ivIconCrown.loadResourceResized(R.drawable.ic_vip_head_crown_96, 0, 0)
                binding.ivIconWreath.loadResourceResized(R.drawable.ic_vip_wreath_128, 0, 0)

                // runCatching absorbs the exception that parseColor throws on bad input, so the
                // nick keeps the gray default.
                it.nameColor?.takeIf { it.isNotEmpty() }?.let {
                    kotlin.runCatching {
                        binding.nick.setTextColor(Color.parseColor(it))
                    }
                }
            }

        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row. The parent is still supplied so
     * the layout params resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemEpisodeCommentDetailBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_episode_comment_detail,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: ItemEpisodeCommentDetailBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Equivalent to assigning itemClickListener directly.
     */
    fun setOnItemClick(listener: ValueCallback2<EpComment>) {
        itemClickListener = listener
    }
}
