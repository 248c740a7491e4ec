package com.selrevik.video.ui.sheets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.databinding.ItemRegionBinding
import com.selrevik.video.olcs.R
import app.sheets.region.CountrySelectHandler
import region.getContentColor
import region.getPrimaryColor

/**
 * Rows carry two marks. The current region gets isSelected, and the selected region gets the
 * Subtitle2 style. Either mark uses the primary color; other rows use the content color.
 */
class CountryAdapter(
    ctx: Context,
    region: ArrayList<Region>,
    private val initialRegion: Region?,
    listener: CountrySelectHandler
) : RecyclerView.Adapter<CountryAdapter.RegionItem>() {

    private val context: Context = ctx
    private val regions: List<Region> = region
    private val onSelected: (Region) -> Unit = listener
    /**
     * Both marks start at initialRegion, or at the first region when none is given. An empty list
     * leaves both null, so no row is marked.
     */
    private var selectedRegion: Region? = if (initialRegion == null) region.firstOrNull() else initialRegion
    private var currentRegion: Region? = if (initialRegion == null) region.firstOrNull() else initialRegion
    private val selectedColor = ctx.getPrimaryColor()
    private val defaultColor = ctx.getContentColor()

    override fun getItemCount() = regions.size

    override fun onBindViewHolder(holder: RegionItem, position: Int) {
        val region = regions[position]
        holder.binding.regionName.text = region.name
        // The combined case must come first, or a row holding both marks would get only one of
        // them.
        when {
            currentRegion == region && selectedRegion == region -> {
                holder.binding.regionName.isSelected = true
                // setTextAppearance can apply a text color from the style, so the color is set
                // after it.
                holder.binding.regionName.setTextAppearance(
                    context,
                    R.style.TextAppearance_MaterialComponents_Subtitle2
                )
                holder.binding.regionName.setTextColor(selectedColor)
            }
            currentRegion == region -> {
                holder.binding.regionName.isSelected = true
                holder.binding.regionName.setTextAppearance(
                    context,
                    R.style.TextAppearance_MaterialComponents_Body2
                )
                holder.binding.regionName.setTextColor(selectedColor)
            }
            selectedRegion == region -> {
                holder.binding.regionName.isSelected = false
                holder.binding.regionName.setTextAppearance(
                    context,
                    R.style.TextAppearance_MaterialComponents_Subtitle2
                )
                holder.binding.regionName.setTextColor(selectedColor)
            }
            else -> {
                holder.binding.regionName.isSelected = false
                holder.binding.regionName.setTextAppearance(
                    context,
                    R.style.TextAppearance_MaterialComponents_Body2
                )
                holder.binding.regionName.setTextColor(defaultColor)
            }
        }
        // Only selectedRegion changes here. Rows show the new selection when they are next bound.
        // Matching uses equals, so every equal region is marked.
        holder.binding.root.setOnClickListener {
            selectedRegion = region
            onSelected(region)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionItem {
        // With no parent, the layout_* attributes on the item's root are not applied.
        return RegionItem(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_region, null, false
            )
        )
    }

    inner class RegionItem(val binding: ItemRegionBinding) : RecyclerView.ViewHolder(binding.root)
}
