/*
 * Feeds Banner items to the banner library's adapter. Each page inflates an image item into a
 * FrescoHolder, and binding loads the banner's img url, resized, into the layout root.
 */
package com.selrevik.video.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.selrevik.video.bean.parcel.Banner
import com.selrevik.video.databinding.ItemBannerImageBinding
import app.image.loadUrlResized

class BannerAdapter(banners: List<Banner>) :
    com.youth.banner.adapter.BannerAdapter<Banner, FrescoHolder>(banners) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): FrescoHolder {
        val binding = ItemBannerImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FrescoHolder(binding)
    }

    override fun onBindView(holder: FrescoHolder, data: Banner, position: Int, size: Int) {
        holder.binding.root.loadUrlResized(data.img)
    }
}
