/*
 * Shows the episode list in a bottom sheet as pages of fifty on a ViewPager2, with a
 * MagicIndicator tab strip that PageCallback keeps in step with the pager. onCreate sizes the
 * sheet from the screen, sets up the pager adapter and navigator, observes the playing episode and
 * jumps to the page that holds it. Any change to the playing episode closes the sheet. dismiss
 * then detaches the callback, the adapter and the observer, and clears the view model's per-page
 * sort flags, so each opening starts in normal order.
 */
package com.selrevik.video.view.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.framework.util.ImmersiveUtils
import com.selrevik.video.activity.ViewClickDispatcher
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.databinding.DialogSelectEpisodeBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.viewmodel.PlayerViewModel
import app.cache.CommonUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import java.util.ArrayList

class EpSelectDialog(context: FragmentActivity, episodeList: ArrayList<Episode>?) :
    BottomSheetDialog(context), Observer<Episode?> {

    val peekHeight: Int

    /**
     * Height of a 16:9 frame across the shorter screen side, using integer division: 1080 × 9 / 16
     * gives 607.
     */
    val videoHeight: Int =
        CommonUtils.getScreenWidth().coerceAtMost(CommonUtils.getScreenHeight()) * 9 / 16

    /**
     * Lazy, because initializers run in order and ownerActivity is only set in the init block
     * below.
     */
    val viewModel = lazy { ViewModelProvider(ownerActivity as FragmentActivity)[PlayerViewModel::class.java] }

    lateinit var adapter: EpSelectAdapter

    init {
        setOwnerActivity(context)
        val navigationBarHeight = DisplayUtils.getNavigationBarHeight(context)
        val groundHeight = ImmersiveUtils.getStatusBarHeight(context)
        // The collapsed sheet fills the screen left below the video and the system bars. For
        // example, 2400 − 607 − 80 − 120 gives 1593.
        peekHeight = CommonUtils.getScreenHeight() - videoHeight - groundHeight - navigationBarHeight
    }

    val binding: DialogSelectEpisodeBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_select_episode, null, false)

    /**
     * A null list is treated as empty, so no page is built and scrollToCurrentEpisode finds
     * nothing.
     */
    val episodes: List<Episode> = episodeList ?: emptyList()

    val pageCallback = PageCallback(this)

    override fun dismiss() {
        super.dismiss()
        binding.viewPager.apply {
            unregisterOnPageChangeCallback(pageCallback)
            adapter = null
        }
        viewModel.value.playEpisodeLiveData.removeObserver(this)
        // Resets every page's reverse flag so the next dialog opens in normal order.
        viewModel.value.episodeFlags.clear()
    }

    /**
     * Returns without scrolling when nothing is playing or the episode is not in this list. Index
     * 123 opens page 2.
     */
    fun scrollToCurrentEpisode() {
        val currentItem = viewModel.value.playEpisodeLiveData.value?.let {
            val position = episodes.indexOf(it).takeIf { index -> index >= 0 }
            position
        } ?: return

        binding.viewPager.apply {
            // each page holds 50 episodes
            setCurrentItem(currentItem / 50, false)
            binding.magicIndicator.navigator.notifyDataSetChanged()
            viewModel.value.offlineSkipEvent.post(0)
        }
    }

    fun toggleSortOrder() {
        // A page with no flag value counts as normal order.
        val current = viewModel.value.getEpisodeFlag(binding.viewPager.currentItem).value ?: false
        viewModel.value.episodeFlags.get(binding.viewPager.currentItem)?.value = !current
        updateSortText(!current)
    }

    /**
     * false shows the normal-order label and true shows the reverse label.
     */
    fun updateSortText(reverse: Boolean) {
        val drawable = if (!reverse) R.string.sort_positive else R.string.sort_reverse
        binding.tvSortText.text = context.getText(drawable)
    }

    /**
     * Any value, null included, closes the sheet while it is showing.
     */
    override fun onChanged(value: Episode?) {
        if (isShowing) {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = ownerActivity

        val root = binding.root
        setContentView(root)
        val trendingPager = binding.viewPager

        trendingPager.registerOnPageChangeCallback(pageCallback)

        val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)
        // Lets the expanded sheet take the full height, while peekHeight limits only the collapsed
        // state.
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        updateSortText(false)
        behavior.peekHeight = peekHeight
        behavior.addBottomSheetCallback(EpSelectDialogBottomSheetCallback(this))

        trendingPager.offscreenPageLimit = 2

        // Page fragments are tied to the owner activity's fragment manager and lifecycle, not to
        // the dialog.
        adapter = EpSelectAdapter(
            (context as FragmentActivity).supportFragmentManager,
            context.lifecycle
        )
        trendingPager.adapter = adapter
        adapter.setEpisodes(episodes)

        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = EpSelectNavigator(this)
        binding.magicIndicator.apply {
            navigator = commonNavigator
            // Sets the initial tab before any page callback has fired.
            onPageSelected(trendingPager.currentItem)
        }

        // Observes with the activity as lifecycle owner, so dismiss must remove this observer by
        // hand.
        viewModel.value.playEpisodeLiveData.observe(context, this)

        binding.ivSort.setOnClickListener { toggleSortOrder() }
        binding.tvSortText.setOnClickListener { toggleSortOrder() }
        binding.tvQuickLocate.setOnClickListener(ViewClickDispatcher(this, 8))

        setPagerBottomMargin(videoHeight)
        // Runs last, when the adapter and navigator exist, so the target page and its tab are
        // present.
        scrollToCurrentEpisode()
    }

    fun setPagerBottomMargin(bottomMargin: Int) {
        val params = binding.viewPager.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = bottomMargin
        binding.viewPager.requestLayout()
    }

    companion object {

        const val initialTab: Int = 0
    }

    /**
     * Forwards pager scroll events to the indicator's navigator. On selection it shows the sort
     * label for that page's flag, and leaves the label unchanged when the flag has no value.
     */
    class PageCallback(val dialog: EpSelectDialog) : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            dialog.binding.magicIndicator.navigator?.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            dialog.binding.magicIndicator.navigator?.onPageScrolled(
                position, positionOffset, positionOffsetPixels
            )
        }

        override fun onPageSelected(position: Int) {
            dialog.binding.magicIndicator.onPageSelected(position)
            val reverse = dialog.viewModel.value.getEpisodeFlag(position).value
            if (reverse != null) {
                dialog.updateSortText(reverse)
            }
        }
    }
}
