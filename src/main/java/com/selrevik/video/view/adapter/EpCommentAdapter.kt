/*
 * A paged RecyclerView adapter that fills each episode-comment row with the avatar, nick, role
 * badges, medals, linkified message, relative time, like controls and up to three sub-comment
 * previews. Each preview line comes from buildCommentText. That method joins the sender nick, an
 * optional reply target and the message, parses the result as HTML, then lays clickable and
 * coloured spans over the nick ranges and the links. The URL and reply-target spans read
 * urlClickListener and userClickListener only when tapped, so a listener set after binding still
 * takes effect for them. Other taps go to helper listener objects built with this adapter and the
 * comment.
 */
package com.selrevik.video.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback2
import android.graphics.Color
import app.image.loadResourceResized
import app.image.loadUrl
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.activity.ActionClickListener2
import com.selrevik.video.activity.TaggedItemClickListener
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.HtmlTextUtil
import com.selrevik.video.util.LinkUtils
import com.selrevik.video.util.TimeFormat
import kotlin.jvm.internal.Ref

class EpCommentAdapter : BasePagingAdapter<EpComment, RecyclerView.ViewHolder>(EpComment.diffCallback) {

    /**
     * Callbacks the host assigns. Spans built here call them with ?.invoke, so a null listener
     * makes that tap do nothing, and the Boolean result is ignored by the spans.
     */
    var onItemClickListener: ValueCallback2<EpComment>? = null
    var userClickListener:  ((User) -> Boolean)? = null
    var subCommentClickListener: View.OnClickListener? = null
    var commentClickListener: ((EpComment) -> Boolean)? = null
    var urlClickListener: ((String) -> Boolean)? = null
    var replyActionListener: ((EpComment) -> Boolean)? = null
    var moreActionListener: ((EpComment) -> Boolean)? = null





    /**
     * Builds one sub-comment preview, "nick : message" or "nick" + reply + "atNick : message". It
     * returns an empty builder when the comment has no user, so that preview line shows nothing.
     */
    @SuppressLint("ResourceAsColor")
    fun buildCommentText(context: Context, comment: EpComment): SpannableStringBuilder {

        if (comment.user == null)
        {
            return  SpannableStringBuilder()
        }

        // Laid over the sender's nick below, from offset 0 to the parsed nick length.
        val userNickClickSpan: CommentSpan = CommentSpan(comment,this)




        // Nicks are escaped, so markup in a nick shows as text and adds no link.
        val nickName = TextUtils.htmlEncode(comment.user!!.nick.toString())
        val atNick = TextUtils.htmlEncode(comment.atCommentUser?.nick.toString())
        // The same text_blue value tints both the sender nick and the reply-target nick.
        val color: Int = context.resources.getColor(R.color.text_blue)
        val colorSpan = ForegroundColorSpan(color)
        val reply: CharSequence = context.resources.getText(R.string.reply_with_space)
        // For example, nick "Ann", reply target "Bo" and message "hi" give "Ann" + reply + "Bo :
        // hi". With no reply target the result is "Ann : hi".
        val message = if (comment.atCommentUser == null){
            nickName+" : "+comment.message
        }else{
            nickName + reply + atNick + " : " + comment.message
        }

        val commentText = message

        // Parsing turns anchors in the message into URLSpans and decodes the escaped nicks back to
        // plain characters. For that reason every span offset below is measured on parsed text,
        // not on the raw string.
        val spannableStringBuilder = SpannableStringBuilder(Html.fromHtml(commentText))

        val urlSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)

        // Each URLSpan is replaced by a ClickableSpan over the same range, so a tap reaches
        // urlClickListener instead of the default link action. The bounds are read before
        // removeSpan, because after removal getSpanStart and getSpanEnd return -1.
        for (urlSpan in urlSpans) {
            val urlClickSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val url = urlSpan.url
                    urlClickListener?.invoke(url)
                }

                // Links stay underlined, unlike the reply-target nick below.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }
            spannableStringBuilder.setSpan(urlClickSpan, spannableStringBuilder.getSpanStart(urlSpan), spannableStringBuilder.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.removeSpan(urlSpan)
        }

        // The sender's nick opens the text, so it occupies 0 up to the nick's parsed length. For
        // nick "Ann" that is 0..3.
        val nickEnd = Html.fromHtml(nickName).length
        spannableStringBuilder.setSpan(userNickClickSpan, 0, nickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.setSpan(colorSpan, 0, nickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


        // Copying the value into a local gives the anonymous span a non-null User to capture.
        val atCommentUser = comment.atCommentUser
        if (atCommentUser != null)
        {
            val atClickSpan = object : ClickableSpan() {


                override fun onClick(view: View) {
                    userClickListener?.invoke(atCommentUser)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false;
                }
            }
            // A second ForegroundColorSpan is needed because setting an already attached span
            // object again only moves it, which would strip the sender nick's colour.
            val atColorSpan = ForegroundColorSpan(color)

            // The replied-to user's nick follows the sender's nick and the reply prefix
            val atStart = Html.fromHtml(nickName + reply).length
            // With nick "Ann", a reply string of length r and atNick "Bo", the range runs from 3 +
            // r to 5 + r.
            val atEnd = Html.fromHtml(nickName + reply + atNick).length
            spannableStringBuilder.setSpan(atClickSpan,
                atStart,
                atEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannableStringBuilder.setSpan(atColorSpan,
                atStart, atEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableStringBuilder
    }

    /**
     * Requires the holder to come from onCreateViewHolder and the item at this position to be
     * loaded and non-null. Otherwise the cast or the !! throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val comment = getItem(position)!! as EpComment
        val binding = viewHolder.binding
        binding.setComment(comment)

        val context = binding.root.context

        // Clearing the controller drops the recycled view's previous request, so a comment without
        // an avatar does not keep the last row's image.
        binding.ivIcon.controller = null
        comment.apply {

            user?.let{userinfo->
                userinfo.avatar?.takeIf {it.isNotEmpty() }?.let { avator ->

                    loadUrl(binding.ivIcon, avator)
                }
            }

            // Gray is set first because the role branch may override it. Without this reset, a
            // rebound row would keep an earlier user's custom colour.
            val defaultNameColor = context.resources.getColor(R.color.text_gray)

            binding.nick.apply {
                setTextColor(defaultNameColor)
                text = user?.nick
            }

            // All three badge views follow whether the user has a role. The crown and wreath
            // images are loaded only inside the role branch.
            ViewUtils.setVisible(binding.ivVip, user?.role != null, true)
            ViewUtils.setVisible(binding.ivIconCrown, user?.role != null, false)
            ViewUtils.setVisible(binding.ivIconWreath, user?.role != null, true)
            user?.role?.apply{
                binding.ivIconCrown.loadResourceResized(R.drawable.ic_vip_head_crown_96, 0, 0)
                binding.ivIconWreath.loadResourceResized(R.drawable.ic_vip_wreath_128, 0, 0)

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // runCatching swallows that, so the nick stays gray.
                nameColor?.takeIf { it.isNotEmpty() }?.let {
                    kotlin.runCatching {
                        binding.nick.setTextColor(Color.parseColor(it))
                    }
                }
            }

            binding.layoutMedalList.setMedals(user?.medalList,false);

            binding.ivIcon.setOnClickListener(ItemClickListener(0, this, this@EpCommentAdapter))

            binding.root.setOnClickListener( ParcelableItemClickListener(this@EpCommentAdapter, this, position, 0))

            // The message is trimmed and HTML-parsed, and only the parsed text, via toString,
            // reaches linkify. A null message passes null to bindText.
            val msgText = message?.trim()?.let {
                HtmlTextUtil.linkify(HtmlTextUtil.parseHtml(it).toString(), EpCommentTextCallback( this@EpCommentAdapter))
            }

            binding.expandTextView.bindText(msgText, TextView.BufferType.SPANNABLE,
                SparseBooleanArray(), position)

            binding.time.text = TimeFormat.formatRecentTime(createTime)

            
            binding.sonCountView.text = String.format(
                context.getString(R.string.all_sub_comment_count), sonCount)



            // ClickableSpans in these TextViews respond to taps only when a movement method
            // dispatches touches to them.
            binding.firstSonView.movementMethod= LinkUtils.ClickableLinkMovement.getInstance();
            binding.secondSonView.movementMethod = LinkUtils.ClickableLinkMovement.getInstance();
            binding.thirdSonView.movementMethod = LinkUtils.ClickableLinkMovement.getInstance();
            binding.sonCountView.movementMethod = LinkUtils.ClickableLinkMovement.getInstance();

            binding.sonCountView.setOnClickListener(AdapterClickListener(0, this@EpCommentAdapter, this))

            // One listener instance serves both the like icon and the like count. The context is
            // handed over in a Ref holder.
            val likeClick = EpCommentLikeClickListener(this@EpCommentAdapter,this,binding,Ref.ObjectRef<Context?>().apply { element = context })

            binding.likeIcon.setOnClickListener(likeClick)
            binding.likeCountView.setOnClickListener(likeClick)

            binding.dots.setOnClickListener(AdapterActionClickListener(0, this@EpCommentAdapter, this))


            // Fills previews in order from the first sub-comment. Each view also stores its
            // sub-comment as the tag for its click listener.
            sons?.also { sonList ->
                if (sonList.isNotEmpty())
                {
                    binding.firstSonView.setText(buildCommentText(context,sonList[0]), TextView.BufferType.SPANNABLE)
                    binding.firstSonView.setTag(sonList[0])
                    binding.firstSonView.setOnClickListener(ActionClickListener2(2, binding, this@EpCommentAdapter))

                }
                if (sonList.size >= 2)
                {
                    binding.secondSonView.setText(buildCommentText(context,sonList[1]), TextView.BufferType.SPANNABLE)
                    binding.secondSonView.setTag(sonList[1])
                    binding.secondSonView.setOnClickListener(TaggedItemClickListener(3, binding, this@EpCommentAdapter))
                }

                if (sonList.size >= 3)
                {
                    binding.thirdSonView.setText(buildCommentText(context,sonList[2]), TextView.BufferType.SPANNABLE)
                    binding.thirdSonView.setTag(sonList[2])
                    binding.thirdSonView.setOnClickListener(TaggedItemClickListener(3, binding, this@EpCommentAdapter))

                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself. The parent is still
     * passed so the layout params resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemEpisodeCommentBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_episode_comment,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Holds the binding so onBindViewHolder reaches the views without lookups.
     */
    class ViewHolder(val binding: ItemEpisodeCommentBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Equivalent to assigning subCommentClickListener directly.
     */
    fun setOnClickSubComment(listener: View.OnClickListener) {
        subCommentClickListener = listener
    }


    /**
     * Equivalent to assigning onItemClickListener directly.
     */
    fun setOnItemClick(listener: ValueCallback2<EpComment>) {
        onItemClickListener = listener
    }
}
