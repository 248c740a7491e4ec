/*
 * Turns a paged list of Message items into RecyclerView rows: comment, comment-like, follow, and a
 * shared row for medal, wish and system notices. getItemViewType reads each message's msgType,
 * onCreateViewHolder inflates the matching data-binding layout, and onBindViewHolder casts the
 * binding back to that layout's class and fills it. buildCommentText turns a reply into styled,
 * clickable text for the comment and comment-like rows. Taps on users, links and the overflow
 * button go to the nullable callback properties at the bottom, which the host sets; any callback
 * left null makes that tap do nothing.
 */
package com.selrevik.video.view.adapter

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import app.callback.ValueCallback2
import app.image.loadResourceResized
import app.image.loadUrl
import app.image.loadUrlResized
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.MedalMessage
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.bean.parcel.SystemMessage
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.WishMessage
import com.selrevik.video.databinding.ItemMessageCommentBinding
import com.selrevik.video.databinding.ItemMessageFollowBinding
import com.selrevik.video.databinding.ItemMessageLikeCommentBinding
import com.selrevik.video.databinding.ItemMessageMedalBinding
import com.selrevik.video.fragment.home.CommentClickListener
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.LinkUtils
import com.selrevik.video.util.TimeFormat
import kotlin.jvm.internal.Ref

/**
 * Paging adapter whose item comparison is delegated to Message.diffCallback; the view type of each
 * row is the message's msgType, so a row's layout follows its message kind.
 */
class MessageAdapter : BasePagingAdapter<Message, RecyclerView.ViewHolder>(Message.diffCallback) {

    /**
     * Holds the binding as the base ViewDataBinding; each bind branch casts it to the concrete
     * class that onCreateViewHolder inflated for the same type.
     */
    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A null entry from peek (for example an unloaded placeholder) maps to 0, and
     * onCreateViewHolder throws for any type it does not list.
     */
    override fun getItemViewType(position: Int): Int {
        val message = peek(position)
        return if (message != null) message.msgType else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only ever returns this ViewHolder
        // class, so the cast holds.
        holder as ViewHolder
        when (getItemViewType(position)) {
            MessageType.COMMENT.type -> {
                // Comment rows require a CommentMessage with both comment and replyComment set; a
                // null in either throws at the !! here.
                val message_ = getItem(position)!!
                val msg = message_.message as CommentMessage
                val comment = msg.comment!!
                val replyComment = msg.replyComment!!
                val binding = holder.binding as ItemMessageCommentBinding
                binding.setComment(msg.comment)
                val context = binding.root.context

                binding.nick.text = comment.user?.nick
                binding.reply.run {
                    ViewUtils.setVisible(this, true, true)
                    // The reply button hands the adapter and the CommentMessage to a
                    // CommentClickListener tagged with 1.
                    setOnClickListener(CommentClickListener(1, this@MessageAdapter, msg))
                }

                // only load the avatar when the user has a non-empty one
                binding.ivIcon.controller = null
                comment.user?.avatar?.takeIf { it.isNotEmpty() }?.run {
                    loadUrl(binding.ivIcon, this)
                }
                comment.user?.medalList?.run {
                    binding.layoutMedalList.setMedals(this, false)
                }
                binding.ivIcon.setOnClickListener(
                    AdapterActionClickListener(
                        1,
                        message_,
                        this
                    )
                )
                // Tapping anywhere else on the row goes to a MessageActionClickListener, which
                // receives the position as well as the message.
                binding.root.setOnClickListener(MessageActionClickListener(this, message_, position))

                binding.expandTextView.run {
                    // A new SparseBooleanArray is passed on every bind, so any expand state kept
                    // in it lasts only for this binding.
                    bindText(
                        comment.message?.trim()?.toString()?.let {
                            // The trimmed text goes through parseHtml, and toString then drops any
                            // spans it made; linkify adds link handling whose taps are forwarded
                            // to onUrlClickListener.
                            HtmlTextUtil.linkify(HtmlTextUtil.parseHtml(it).toString()) { url -> onUrlClickListener?.invoke(url) }
                        },
                        TextView.BufferType.SPANNABLE,
                        SparseBooleanArray(),
                        position
                    )
                }

                binding.subComment1.run {
                    // The replied-to comment is shown under the main text as '@author : text', or
                    // with the reply-to user's name, built by buildCommentText.
                    setText(buildCommentText(context, replyComment), TextView.BufferType.SPANNABLE)
                }
                val smartDate = TimeFormat.formatRecentTime(message_.createTime)
                binding.time.text = smartDate
                // Without a movement method the ClickableSpans set by buildCommentText would not
                // react to taps.
                binding.subComment1.movementMethod =
                    LinkUtils.ClickableLinkMovement.getInstance()
                // One listener is shared by the like icon and the like count; the context is
                // passed inside a Kotlin Ref.ObjectRef wrapper.
                val commentLikeClickListener = CommentLikeClickListener(this, message_, comment, binding, Ref.ObjectRef<Context>().apply { element = context })
                binding.ivLike.setOnClickListener(commentLikeClickListener)
                binding.tvLikeCount.setOnClickListener(commentLikeClickListener)
                binding.dots.setOnClickListener { onMessageClickListener?.invoke(message_) }
            }
            MessageType.COMMENT_LIKE.type -> {
                val message = getItem(position)!!
                // The row shows the user in Message.user, who is the one who liked it, while the
                // liked comment itself comes from the wrapped CommentMessage.
                val comment = (message.message as CommentMessage).comment!!
                val binding = holder.binding as ItemMessageLikeCommentBinding
                val context = binding.root.context
                binding.ivIcon.controller = null
                message.user?.avatar?.takeIf { it.isNotEmpty() }?.run {
                    loadUrl(binding.ivIcon, this)
                }
                binding.nick.text = message.user?.nick
                message.user?.medalList?.run {
                    binding.layoutMedalList.setMedals(this, false)
                }
                binding.ivIcon.setOnClickListener(AdapterActionClickListener(1, message, this))
                binding.root.setOnClickListener(
                    MessageProfileClickListener(
                        this,
                        message,
                        position,
                        0
                    )
                )
                binding.expandTextView.run {
                    // The liker's nickname followed by a fixed suffix; it is bound as plain text,
                    // with no HTML parsing or linkify.
                    val data = message.user?.nick + " 点赞了您的评论!"
                    bindText(
                        data,
                        TextView.BufferType.SPANNABLE,
                        SparseBooleanArray(),
                        position
                    )
                }
                binding.subComment1.run {
                    setText(buildCommentText(context, comment), TextView.BufferType.SPANNABLE)
                }
                val smartDate = TimeFormat.formatRecentTime(message.createTime)
                binding.time.text = smartDate
                binding.subComment1.movementMethod =
                    LinkUtils.ClickableLinkMovement.getInstance()
                // Unlike comment rows, like rows hide the overflow button, so
                // onMessageClickListener cannot be reached from here.
                ViewUtils.setVisible(binding.dots, false, true)
            }
            MessageType.FOLLOW.type -> {
                val message = getItem(position)!!
                val binding = holder.binding as ItemMessageFollowBinding
                val smartDate = TimeFormat.formatRecentTime(message.createTime)
                binding.time.text = smartDate

                message.run {
                    // Same pattern as the like row: the follower's nickname plus a fixed suffix.
                    val data = message.user?.nick + " 关注了您！"
                    binding.expandTextView.bindText(
                        data,
                        TextView.BufferType.SPANNABLE,
                        SparseBooleanArray(),
                        position
                    )
                }
                binding.nick.text = message.user?.nick
                message.user?.medalList?.run {
                    binding.layoutMedalList.setMedals(this, false)
                }
                binding.ivIcon.controller = null
                // Unlike the comment and like rows, this one has no empty-avatar check;
                // loadUrlResized gets the avatar as is, at 30dp square converted to pixels.
                binding.ivIcon.loadUrlResized(message.user?.avatar, width = DisplayUtils.dpToPxByDensity(30), height = DisplayUtils.dpToPxByDensity(30))
                binding.ivIcon.setOnClickListener(AdapterActionClickListener(1, message, this))
                ViewUtils.setVisible(binding.dots, false, true)
                binding.root.setOnClickListener(MessageProfileClickListener(this, message, position, 0))

            }
            // Medal, wish and system rows share the item_message_medal layout and show the app
            // launcher icon in place of an avatar; they differ only in the message class cast and
            // in their click handlers.
            MessageType.MEDAL.type -> {
                val message = getItem(position)!!
                val msg = message.message as MedalMessage
                val binding = holder.binding as ItemMessageMedalBinding

                val createTime = TimeFormat.formatRecentTime(message.createTime)
                binding.time.text = createTime
                binding.expandTextView.bindText(
                    msg.msg,
                    TextView.BufferType.SPANNABLE,
                    SparseBooleanArray(),
                    position
                )

                binding.ivIcon.loadResourceResized(
                    R.drawable.ic_launcher,
                    DisplayUtils.dpToPxByDensity(30),
                    DisplayUtils.dpToPxByDensity(30)
                )
                // Medal and wish rows open through MessageItemClickListener, while system rows use
                // MessageDetailClickListener below.
                binding.root.setOnClickListener(
                    MessageItemClickListener(
                        this,
                        message,
                        position
                    )
                )
            }
            MessageType.WISH.type -> {
                val message = getItem(position)!!
                val msg = message.message as WishMessage
                val binding = holder.binding as ItemMessageMedalBinding

                val createTime = TimeFormat.formatRecentTime(message.createTime)
                binding.time.text = createTime
                binding.expandTextView.bindText(
                    msg.msg,
                    TextView.BufferType.SPANNABLE,
                    SparseBooleanArray(),
                    position
                )

                binding.ivIcon.loadResourceResized(
                    R.drawable.ic_launcher,
                    DisplayUtils.dpToPxByDensity(30),
                    DisplayUtils.dpToPxByDensity(30)
                )
                binding.root.setOnClickListener(
                    MessageItemClickListener(
                        this,
                        message,
                        position
                    )
                )
            }
            MessageType.SYSTEM.type -> {
                val message = getItem(position)!!
                val msg = message.message as SystemMessage
                val binding = holder.binding as ItemMessageMedalBinding

                val createTime = TimeFormat.formatRecentTime(message.createTime)
                binding.time.text = createTime
                binding.expandTextView.bindText(
                    msg.msg,
                    TextView.BufferType.SPANNABLE,
                    SparseBooleanArray(),
                    position
                )
                binding.ivIcon.loadResourceResized(
                    R.drawable.ic_launcher,
                    DisplayUtils.dpToPxByDensity(30),
                    DisplayUtils.dpToPxByDensity(30)
                )
                binding.root.setOnClickListener(
                    MessageDetailClickListener(
                        this,
                        message,
                        position
                    )
                )
                // Only system rows get a long press, which hands the SystemMessage and its binding
                // to SystemMessageCopyLongClickListener.
                binding.root.setOnLongClickListener(
                    SystemMessageCopyLongClickListener(
                        msg,
                        binding
                    )
                )
            }
            else -> {
            }
        }
    }

    /**
     * Each case must match a branch of onBindViewHolder, since binding casts to the class inflated
     * here; attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MessageType.COMMENT.type -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(
                        parent.context
                    ), R.layout.item_message_comment, parent, false
                )
                ViewHolder(binding)
            }
            MessageType.COMMENT_LIKE.type -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(
                        parent.context
                    ), R.layout.item_message_like_comment, parent, false
                )
                ViewHolder(binding)
            }
            MessageType.FOLLOW.type -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(
                        parent.context
                    ), R.layout.item_message_follow, parent, false
                )
                ViewHolder(binding)
            }
            // The three notice types share one layout, which is why their bind branches all cast
            // to ItemMessageMedalBinding.
            MessageType.MEDAL.type,MessageType.WISH.type,MessageType.SYSTEM.type -> {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(
                        parent.context
                    ), R.layout.item_message_medal, parent, false
                )
                ViewHolder(binding)
            }
            else -> throw IllegalArgumentException("illegal message type")
        }
    }


    var onItemClickListener: ValueCallback2<Message>? = null


    /**
     * Plain setter for onItemClickListener; passing null clears it.
     */
    fun setOnItemClick(listener: ValueCallback2<Message>?) {
        onItemClickListener = listener
    }

    fun buildCommentText(context: Context, comment: EpComment): SpannableStringBuilder {
        if (comment.user == null) {
            return SpannableStringBuilder()
        }
        // Read as a CharSequence; its toString length is used below to place the reply-to user's
        // span.
        val reply_with_space = context.resources.getText(R.string.reply_with_space_2)
        val userText = if (comment.atCommentUser == null) {
            "@${comment.user?.nick!!}"+" : "
        } else {
            "@${comment.user?.nick!!}"+" "
        }
        
        // Nicknames go through Html.escapeHtml so markup in a name shows as literal text. The
        // comment body is inserted unescaped, so anchor tags in it become URLSpans after fromHtml.
        val replyText = if (comment.atCommentUser == null) {
                "${comment.message}"
        }else {
            "${reply_with_space}${Html.escapeHtml("@${comment.atCommentUser!!.nick}")}" + " : ${comment.message}"
        }
        val rawString = Html.escapeHtml(userText) + "${replyText}"

        val spannableStringBuilder = SpannableStringBuilder(Html.fromHtml(rawString))
        
        // Each URLSpan from fromHtml is swapped for an underlined ClickableSpan over the same
        // range, which forwards the URL to onUrlClickListener. The original is removed so only the
        // new span handles the tap.
        spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
            .forEach { urlSpan ->
                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = urlSpan.url
                        onUrlClickListener?.invoke(url)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true
                    }

                }, spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.removeSpan(urlSpan)
            }


        comment?.atCommentUser?.let { atUser ->
            val atStart: Int = reply_with_space.toString().length + userText.length
            val atEnd = reply_with_space.toString().length+userText.length + ("@${atUser.nick}").length

            val atClickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onUserClickListener?.invoke(atUser)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }

            val atForegroundSpan =
                ForegroundColorSpan(context.resources.getColor(R.color.text_blue))

            // The click span and the blue foreground span cover the same range; exclusive bounds
            // keep text inserted at either edge from taking on the styling.
            spannableStringBuilder.setSpan(
                atClickSpan,
                atStart,
                atEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                atForegroundSpan,
                atStart,
                atEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }


        comment?.user?.let { user ->
            val userStart: Int = 0
            // The author span always starts at 0 and covers '@' plus the nickname, leaving out the
            // separator that follows. For 'Ann' that is [0, 4).
            val userEnd = ("@${user.nick}").length

            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onUserClickListener?.invoke(user)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            }

            val foregroundSpan = ForegroundColorSpan(context.resources.getColor(R.color.text_blue))

            spannableStringBuilder.setSpan(
                clickSpan,
                userStart,
                userEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                foregroundSpan,
                userStart,
                userEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableStringBuilder
    }

    
    /**
     * Host-set callbacks. The Boolean each returns is not read by the code here, and a null
     * callback makes that event a no-op wherever it is called with ?.invoke.
     */
    var onUserClickListener : ((User) -> Boolean)? = null
    var onMessageClickListener: ((Message) -> Boolean)? = null
    var onUrlClickListener: ((String) -> Boolean)? = null
    var onMessageLongClickListener: ((Message) -> Boolean)? = null
    var onCommentClickListener : ((CommentMessage) -> Boolean)? = null
}
