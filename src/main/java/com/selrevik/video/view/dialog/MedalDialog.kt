/*
 * Bottom sheet for one medal: it shows the medal image, requirement, name and attention note, a
 * six-column grid of its levels, and a wear/remove button. onCreate sizes the sheet and submits
 * medalDefines to the grid. It then highlights the entry whose level equals curLevel, falling back
 * to the first entry. selectedIndex is shared by onCreate, the adapter's highlight and each cell's
 * click listener, and updateWearButton re-reads medal state so it can be called again after that
 * state changes.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.ImmersiveUtils
import com.selrevik.framework.util.ViewUtils
import com.selrevik.video.bean.parcel.Medal
import com.selrevik.video.bean.parcel.MedalItem
import com.selrevik.video.databinding.DialogMedalBinding
import com.selrevik.video.databinding.ItemMedalSmallBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.adapter.BaseListAdapter
import com.selrevik.video.viewmodel.home.ProfileViewModel
import app.image.loadResource
import app.image.loadUrl
import app.image.setCorner
import app.cache.CommonUtils
import kotlin.math.min

class MedalDialog(
    context: FragmentActivity,
    private val userId: Int,
    val medal: Medal,
    val viewModel: ProfileViewModel
) : BottomSheetDialog(context) {

    /**
     * Inflated on first use; onCreate's setContentView attaches its root.
     */
    internal val binding by lazy {
        DialogMedalBinding.inflate(layoutInflater)
    }

    // Screen height minus a 16:9 area, the status bar and the navigation bar
    private val sheetHeight = run {
        val w = CommonUtils.getScreenWidth()
        val h = CommonUtils.getScreenHeight()
        // Multiplying before dividing avoids early truncation, and min(w, h) makes the result the
        // same in either orientation: 1080x2340 gives 9*1080/16 = 607.
        val videoHeight = min(w, h).let { 9 * it / 16 }
        h - videoHeight - ImmersiveUtils.getStatusBarHeight(context) - DisplayUtils.getNavigationBarHeight(context)
    }

    /**
     * Looked up lazily, first from onCreate after setContentView; the !! throws if the sheet view
     * is not found.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<*> by lazy {
        BottomSheetBehavior.from<View>(findViewById(R.id.design_bottom_sheet)!!)
    }

    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Position in medalDefines of the highlighted level; onCreate sets it, and it stays 0 when no
     * entry's level equals curLevel.
     */
    internal var selectedIndex = 0
    /**
     * The button shows only when curLevel is above 0 and userId equals SessionPref's user id. Its
     * text, background and colour take the remove style when adorn is 1 with curLevel above 0, and
     * the wear style otherwise.
     */
    fun updateWearButton() {
        ViewUtils.setVisible(
            binding.tvMedalWear,
            medal.curLevel > 0 && SessionPref.getUserId() == userId,
            true
        )
        binding.tvMedalWear.text =
            if (medal.adorn == 1 && medal.curLevel > 0) context.getString(R.string.remove_medal) else context.getString(
                R.string.wear_medal
            )
        binding.tvMedalWear.background = if (medal.adorn == 1 && medal.curLevel > 0) {
            context.resources.getDrawable(R.drawable.bg_remove_medal)
        } else {
            context.resources.getDrawable(R.drawable.bg_wear_medal)
        }
        binding.tvMedalWear.setTextColor(
            if (medal.adorn == 1 && medal.curLevel > 0)
                context.resources.getColor(R.color.colorAccent) else context.resources.getColor(
                R.color.white
            )
        )
    }

    /**
     * Reads medal and selectedIndex at bind time, so changes to them appear only after rows are
     * rebound.
     */
    internal inner class MedalAdapter(diffCallback: DiffUtil.ItemCallback<MedalItem>) :
        BaseListAdapter<MedalItem>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ItemMedalSmallBinding.inflate(layoutInflater)
            return MedalItemView(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as MedalItemView).apply {
                val item = getItem(position)
                binding.apply {
                    // Only the cell at selectedIndex shows its highlight background.
                    ViewUtils.setVisible(icBackground, selectedIndex == position, false)
                    // Reached levels use icon and higher ones use grayIcon: with curLevel 2, level
                    // 2 is coloured and level 3 is gray. A null URL skips loading.
                    if (medal.curLevel >= item.level) {
                        item.icon?.run {
                            loadUrl(icImage, this)
                        }
                    } else {
                        item.grayIcon?.run {
                            loadUrl(icImage, this)
                        }
                    }
                    tvTitle.text = "Lv.${item.level}"
                }
                binding.root.setOnClickListener(MedalItemClickListener(item, this@MedalDialog, position))
            }
        }
    }

    /**
     * Every cell takes one of the six spans, so each row holds six levels.
     */
    private class MedalSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    internal val adapter = MedalAdapter(MedalItem.diffCallback)
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootLayout)
        // Fixes the sheet height, and skipCollapsed makes a drag down hide the sheet instead of
        // collapsing it.
        findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height = sheetHeight
        bottomSheetBehavior.skipCollapsed = true
        binding.closeBtn.setOnClickListener {
            dismiss()
        }
        loadResource(
            binding.bgMedal,
            R.drawable.bg_medal_dialog,
            2
        )
        binding.bgMedal.setCorner(
            DisplayUtils.dpToPxByDensity(15),
            DisplayUtils.dpToPxByDensity(15),
            0.0f,
            0.0f
        )
        ViewUtils.setVisible(binding.tvMedalStatus, medal.curLevel == 0, true)
        gridLayoutManager = GridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup = MedalSpanSizeLookup()
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = adapter
        medal.medalDefines?.run {
            adapter.submitList(this)
        }
        // The grid is hidden for type 1 medals, though the list is still submitted.
        ViewUtils.setVisible(binding.recyclerView, medal.type != 1, true)
        // For curLevel 2 and levels 1, 2, 3 the match is at index 1, which becomes selectedIndex.
        // With no match, or with null medalDefines, the first entry fills image and text, and
        // selectedIndex stays 0.
        this.medal.medalDefines?.firstOrNull {
            it.level == medal.curLevel
        }?.let {
            it.icon?.run {
                loadUrl(binding.ivMedal, this)
            }
            it.requirement?.run {
                binding.descTv.text = this
            }
            selectedIndex = medal.medalDefines?.indexOf(it) ?: 0
        } ?: also {
            medal.medalDefines?.firstOrNull()?.apply {
                icon?.run {
                    loadUrl(binding.ivMedal, this)
                }
                requirement?.run {
                    binding.descTv.text = this
                }
            }
        }
        medal.name?.run {
            binding.nameTv.text = this
        }

        // The note is shown with its text when attention is non-null and is removed from layout
        // otherwise.
        medal.attention?.apply {
            binding.attentionTv.visibility = View.VISIBLE
            binding.attentionTv.text = this
        } ?: apply {
            binding.attentionTv.visibility = View.GONE
        }
        updateWearButton()
        // Each tap passes the view to a new DispatchingClickListener built with this dialog and 6.
        binding.tvMedalWear.setOnClickListener {
            com.selrevik.video.activity.DispatchingClickListener(this, 6).onClick(it)
        }
    }


    /**
     * Keeps the cell binding so onBindViewHolder can reach its views.
     */
    private inner class MedalItemView(val binding: ItemMedalSmallBinding) :
        RecyclerView.ViewHolder(binding.root)
}
