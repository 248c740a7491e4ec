/*
 * Shows continent names in a RecyclerView and tracks two marks, the selected and the current
 * continent, which both start at the given initial continent or at the first in the list. Binding
 * styles each row from those two marks; a tap moves both marks to that row, redraws the whole
 * list, then hands the continent to the listener.
 */
package com.selrevik.video.ui.sheets

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.databinding.ItemRegionBinding
import com.selrevik.video.olcs.R
import app.sheets.region.getContentColor
import app.sheets.region.getPrimaryColor

class ContinentAdapter(
    ctx: Context,
    continent: MutableList<Continent>,
    initialRegion: Continent?,
    listener: (Continent) -> Unit
) : RecyclerView.Adapter<ContinentAdapter.RegionItem>() {

    private val context: Context = ctx
    /**
     * Keeps the caller's list reference, so later changes by the caller appear only after a notify
     * call.
     */
    private val continents: List<Continent> = continent
    val onSelected: (Continent) -> Unit = listener
    /**
     * With an empty list and no initial continent, both marks start null and every row gets the
     * plain style.
     */
    var selectedContinent: Continent? = if (initialRegion == null) continent.firstOrNull() else initialRegion
    var currentContinent: Continent? = if (initialRegion == null) continent.firstOrNull() else initialRegion
    private val selectedColor = ctx.getPrimaryColor()
    private val defaultColor = ctx.getContentColor()

    override fun getItemCount() = continents.size

    override fun onBindViewHolder(holder: RegionItem, position: Int) {
        val continent = this.continents[position]
        holder.binding.regionName.text = continent.name
        // Four styles: both marks give the selected state, Subtitle2 and the primary color;
        // current only keeps the selected state with Body2; selected only drops the selected state
        // but keeps Subtitle2 and the primary color; neither gives Body2 in the content color.
        when {
            currentContinent == continent && selectedContinent == continent -> {
                holder.binding.regionName.isSelected = true
                holder.binding.regionName.setTextAppearance(
                    context,
                    R.style.TextAppearance_MaterialComponents_Subtitle2
                )
                holder.binding.regionName.setTextColor(selectedColor)
            }
            currentContinent == continent -> {
                holder.binding.regionName.isSelected = true
                holder.binding.regionName.setTextAppearance(
                    context,
                    R.style.TextAppearance_MaterialComponents_Body2
                )
                holder.binding.regionName.setTextColor(selectedColor)
            }
            selectedContinent == continent -> {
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
        // equal continent is marked.
        holder.binding.root.setOnClickListener {
            selectedContinent = continent
            currentContinent = continent
            // The old marked row's position is not kept, so the whole list is rebound to clear its
            // style.
            notifyDataSetChanged()
            // The listener runs after the marks and refresh, so it already sees the new marks.
            onSelected(continent)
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
