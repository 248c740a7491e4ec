/*
 * Rows come through submitList. The playing setter redraws only the old and new selected rows, and
 * each bind marks the row equal to playing. Each row's click goes through TaggedItemClickListener
 * with tag 4, this adapter and its episode.
 */
package com.selrevik.video.view.adapter.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.activity.TaggedItemClickListener
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.ItemPlayBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.BaseListAdapter

/**
 * The episode row of the introduction page: one cell per episode, the playing one selected. A tap
 * hands the episode to [onItemClick].
 */
class PlayListAdapter : BaseListAdapter<Episode>(Episode.diffCallback) {
    var onItemClick: ((Episode) -> Unit)? = null

    /** The episode shown as selected. */
    var playing: Episode? = null
        set(value) {
            // The old index is taken before field changes. A null or missing episode gives -1, so
            // nothing is redrawn for it. Example: moving from position 2 to 5 redraws rows 2 and 5
            // only.
            val old = currentList.indexOf(field)
            field = value
            if (old >= 0) notifyItemChanged(old)
            currentList.indexOf(value).takeIf { it >= 0 }?.let(::notifyItemChanged)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemPlayBinding>(LayoutInflater.from(parent.context), R.layout.item_play, parent, false)
        // The holder keeps no reference to the binding; onBindViewHolder finds it again from the
        // item view.
        return object : RecyclerView.ViewHolder(binding.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val episode = getItem(position)
        val binding = DataBindingUtil.getBinding<ItemPlayBinding>(holder.itemView)!!
        // displayName is shown when set; episodeName is used when it is null.
        binding.textView.text = episode.displayName ?: episode.episodeName
        // Selection compares with equals, so an episode equal to playing is marked even if it is
        // another instance.
        binding.setSelected(episode == playing)
        binding.root.setOnClickListener(TaggedItemClickListener(4, this, episode))
    }
}
