/*
 * Shows a user's medals as a paged grid of icon and name. The icon depends on the medal's current
 * level and on whether the list belongs to the signed-in user, which is detected on each bind by
 * comparing currentUserId with the session user id.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.image.loadUrl
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.databinding.ItemMedalBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SessionPref

class UserMedalAdapter(val currentUserId: Int) : BasePagingAdapter<Medal, RecyclerView.ViewHolder>(Medal.diffCallback) {

    var onMedalClick: ((item: Medal) -> Unit)? = null

    class ViewHolder(val binding: ItemMedalBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemMedalBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_medal,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val item = getItem(position) as Medal
        // The definition whose level equals curLevel is looked up, and with none the first
        // definition's gray icon is shown. For example, curLevel 0 and realLevel 2 on one's own
        // list shows level 0's gray icon. Otherwise the matched level's icon is shown, and if it
        // is null the first definition's gray icon is tried.
        item.medalDefines?.find {
            it.level == item.curLevel
        }?.let {
            if (currentUserId == SessionPref.getUserId() && item.curLevel == 0 && item.realLevel > 0) {
                it.grayIcon?.let {
                    loadUrl(holder.binding.icImage, it)
                } ?: item.medalDefines?.firstOrNull()?.grayIcon?.let {
                    loadUrl(holder.binding.icImage, it)
                }
            } else {
                it.icon?.let {
                    loadUrl(holder.binding.icImage, it)
                } ?: item.medalDefines?.firstOrNull()?.grayIcon?.let {
                    loadUrl(holder.binding.icImage, it)
                }
            }
        } ?: kotlin.run {
            item.medalDefines?.firstOrNull()?.grayIcon?.let {
                loadUrl(holder.binding.icImage, it)
            }
        }
        holder.binding.tvTitle.text = item.name
        // The row's click listener is built with action code 2, this adapter and the medal.
        holder.binding.root.setOnClickListener(AdapterActionClickListener(2, this, item))

        // This is the same test as the icon choice: on the user's own list, an earned but
        // unactivated medal gets the activate prompt. Every other row clears the text so a reused
        // view does not keep it.
        if (currentUserId == SessionPref.getUserId() && item.curLevel == 0 && item.realLevel > 0) {
            holder.binding.tvActivate.text =
                holder.binding.root.context.getString(R.string.click_activate)
        } else {
            holder.binding.tvActivate.text = ""
        }
    }

}
