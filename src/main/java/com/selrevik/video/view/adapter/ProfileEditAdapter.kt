/*
 * Shows a paged list of profile-edit rows of two kinds, dividers and value rows, picked per item
 * by its type ordinal. getItemViewType drives both onCreateViewHolder, which inflates the split or
 * edit layout, and onBindViewHolder, which fills only non-split rows. An item whose type is
 * unknown, such as a placeholder not yet loaded, is treated as a split.
 */
package com.selrevik.video.view.adapter

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.image.loadUrl
import com.selrevik.video.bean.parcel.ProfileEditItem
import com.selrevik.video.bean.parcel.Type
import com.selrevik.video.databinding.ItemProfileEditBinding
import com.selrevik.video.olcs.R

class ProfileEditAdapter : BasePagingAdapter<ProfileEditItem, RecyclerView.ViewHolder>(ProfileEditItem.diffCallback) {
    var onItemClick: ((item: ProfileEditItem, position: Int) -> Any?)? = null

    /**
     * peek reads the item without triggering a page load. A null item falls back to SPLIT and gets
     * the empty divider layout.
     */
    override fun getItemViewType(position: Int) = peek(position)?.type?.ordinal ?: Type.SPLIT.ordinal

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = if (viewType == Type.SPLIT.ordinal)
            DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_profile_split,
                parent,
                false
            )
        else
            DataBindingUtil.inflate<ItemProfileEditBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_profile_edit,
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        // Split rows carry no data, so binding stops here for them. The cast below relies on
        // onCreateViewHolder having inflated ItemProfileEditBinding for every non-split type.
        if (getItemViewType(position) != Type.SPLIT.ordinal) {
            val binding = holder.binding as ItemProfileEditBinding
            val item = getItem(position) as ProfileEditItem
            binding.profileEditItem = item
            binding.clRoot.setOnClickListener(ProfileEditClickListener(this, position))
            // content is parsed as HTML in compact mode and wrapped as a spannable. For ICON rows
            // the same content string is also passed to loadUrl below as the image source.
            binding.tvValue.text = SpannableStringBuilder.valueOf(
                HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_COMPACT)
            )
            if (getItemViewType(position) == Type.ICON.ordinal) {
                loadUrl(binding.fvIcon, item.content)
            }
        }
    }

}
