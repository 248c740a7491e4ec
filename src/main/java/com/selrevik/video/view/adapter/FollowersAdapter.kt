/*
 * Binds a paged list of users into follower rows, setting the layout's user variable and showing a
 * blurred avatar and a signature parsed from HTML. When showFollow is true, each row also shows a
 * follow button whose label and style come from the user's followState, and clicks on it go to
 * FollowerPositionClickListener. Row clicks go to FollowerClickListener. Both listeners receive
 * this adapter, the item and its position at bind time, and the adapter exposes the onItemClick
 * and onItemAction callbacks for outside code to set.
 */
package com.selrevik.video.view.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback2
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.databinding.ItemFollowersBinding
import com.selrevik.video.olcs.R
import app.image.loadUrlBlurred

class FollowersAdapter(private val showFollow: Boolean = false) :
    BasePagingAdapter<User, RecyclerView.ViewHolder>(User.diffCallback) {
    @JvmField
    var onItemClick: ValueCallback2<User>? = null
    var onItemAction: ((User, action: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemFollowersBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_followers,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) as User
        with((holder as ViewHolder).binding as ItemFollowersBinding) {
            user = item
            // Clears the controller left by a previous bind before the new avatar load starts.
            ivIcon.controller = null
            ivIcon.loadUrlBlurred(item.avatar,
                DisplayUtils.dpToPxByDensity(50), DisplayUtils.dpToPxByDensity(50))
            // Cleared first because a user with a null signature would otherwise keep the text
            // from the row's previous bind.
            signature.text = null
            item.signature?.let {
                // Compact mode parses the HTML signature into styled text, which is then wrapped
                // as a SpannableStringBuilder.
                val spanned = HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT)
                signature.text = SpannableStringBuilder.valueOf(spanned)
            }
            root.setOnClickListener(FollowerClickListener(this@FollowersAdapter, item, position))
            ViewUtils.setVisible(tvFollowing, showFollow, true)
            if (showFollow) {
                val context = root.context
                // States 0 and 2 use white text on bg_wear_medal, and states 1 and 3 use dark text
                // on bg_remove_medal. Any other value leaves the button's text and style from the
                // row's previous bind.
                when (item.followState) {
                    0 -> {
                        tvFollowing.text = context.getString(R.string.following)
                        tvFollowing.setTextColor(context.resources.getColor(R.color.white))
                        tvFollowing.background =
                            context.resources.getDrawable(R.drawable.bg_wear_medal)
                    }

                    1 -> {
                        tvFollowing.setTextColor(context.resources.getColor(R.color.text_black_light))
                        tvFollowing.text = context.getString(R.string.user_following)
                        tvFollowing.background =
                            context.resources.getDrawable(R.drawable.bg_remove_medal)
                    }

                    2 -> {
                        tvFollowing.setTextColor(context.resources.getColor(R.color.white))
                        tvFollowing.text = context.getString(R.string.followers)
                        tvFollowing.background =
                            context.resources.getDrawable(R.drawable.bg_wear_medal)
                    }

                    3 -> {
                        tvFollowing.setTextColor(context.resources.getColor(R.color.text_black_light))
                        tvFollowing.text = context.getString(R.string.mutual_following)
                        tvFollowing.background =
                            context.resources.getDrawable(R.drawable.bg_remove_medal)
                    }
                }
                // The button listener is set only when showFollow is true. Because showFollow is
                // fixed at construction, either every row of one adapter gets this listener or no
                // row shows the button.
                tvFollowing.setOnClickListener(FollowerPositionClickListener(this@FollowersAdapter, item, position))
            }
        }
    }

    fun setOnItemClick(onItemClick: ValueCallback2<User>?) {
        this.onItemClick = onItemClick
    }

    class ViewHolder(binding: ItemFollowersBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Stored as the general ViewDataBinding type, so onBindViewHolder casts it back to
         * ItemFollowersBinding.
         */
        val binding: ViewDataBinding = binding
    }
}
