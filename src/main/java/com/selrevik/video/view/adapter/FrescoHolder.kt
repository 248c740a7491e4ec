package com.selrevik.video.view.adapter

import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.databinding.ItemBannerImageBinding

/** Holder of one banner page, whose view is the image itself. */
class FrescoHolder(val binding: ItemBannerImageBinding) : RecyclerView.ViewHolder(binding.root)
