/*
 * Lists the regions of one continent with the same two-mark styling and tap handling as the
 * continent list, but holds a mutable list that is refilled in place. When a continent is chosen,
 * updateCurrentContinent swaps in its regions and resets both marks to the initial region if that
 * continent contains it, otherwise to its first region. currentIndex reports where the current
 * region sits in the list.
 */
package com.selrevik.video.ui.sheets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.databinding.ItemRegionBinding
import com.selrevik.video.olcs.R
import app.sheets.region.getContentColor
import app.sheets.region.getPrimaryColor

class CountryAdapter(
    ctx: Context,
    region: MutableList<Region>,
    val initialRegion: Region?,
    listener: (Region) -> Unit
) : RecyclerView.Adapter<CountryAdapter.RegionItem>() {

    private val context: Context = ctx
    /**
     * The caller's list itself is cleared and refilled by updateCurrentContinent, so the caller
     * sees those changes too.
     */
    val items: MutableList<Region> = region
    val onSelected: (Region) -> Unit = listener
    /**
     * Null when the list is empty and no initial region is given.
     */
    var selectedRegion: Region? = if (initialRegion == null) region.firstOrNull() else initialRegion
    var currentRegion: Region? = if (initialRegion == null) region.firstOrNull() else initialRegion
    private val selectedColor = ctx.getPrimaryColor()
    private val defaultColor = ctx.getContentColor()

    /** Position of the current region in the list, or -1 when there is none. */
    val currentIndex: Int
        get() = items.indexOf(currentRegion)

    /** Lists the continent's regions and marks initialRegion when listed, or else the first of them. */
    fun updateCurrentContinent(continent: Continent) {
        items.clear()
        // A continent with null regions leaves the list empty, and both marks become null.
        continent.regions?.let { items.addAll(it) }
        // Example: with an initial region in Europe, choosing Asia marks Asia's first region, and
        // choosing Europe again marks the initial region once more.
        val initial = initialRegion?.takeIf { it in items } ?: items.firstOrNull()
        selectedRegion = initial
        currentRegion = initial
        // The whole list was replaced, so every row must be rebound.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RegionItem, position: Int) {
        val region = items[position]
        holder.binding.regionName.text = region.name
        when {
            // Same four styles as the continent list: both marks, current only, selected only, or
            // neither.
            currentRegion == region && selectedRegion == region -> {
                holder.binding.regionName.isSelected = true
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
        // Both marks move to the tapped row before the refresh. Matching uses equals, so every
        // equal region is marked.
        holder.binding.root.setOnClickListener {
            selectedRegion = region
            currentRegion = region
            // Full refresh, since the previously marked row's position is not kept.
            notifyDataSetChanged()
            onSelected(region)
        }
    }

    /**
     * Inflates with no parent, so the row root's layout parameters are not resolved against the
     * RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionItem {
        return RegionItem(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_region, null, false
            )
        )
    }

    inner class RegionItem(val binding: ItemRegionBinding) : RecyclerView.ViewHolder(binding.root)
}
