/*
 * Hosts the area under the player: a two-tab pager for the introduction and the comments, a
 * danmaku settings popup and an ad view. The popup's clicks only write new values into
 * DanmuViewModel flows shared at activity scope. Coroutines started in onViewCreated collect those
 * flows while the view is resumed and repaint the popup icons, so the flows stay the single source
 * of the popup's look. The same coroutines relabel the comment tab from the comment count and pass
 * each ad list to the ad view and the impression reporter.
 */
package com.selrevik.video.fragment.home

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.activity.ActionClickListener
import com.selrevik.video.activity.ViewClickDispatcher
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.viewmodel.DanmuViewModel
import kotlinx.coroutines.coroutineScope
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.databinding.FragmentEpisodeDetailBinding
import com.selrevik.video.olcs.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.util.AdStatsReporter
import com.selrevik.video.viewmodel.PlayerViewModel
import app.concurrent.AppCoroutineContexts
import app.scope.GeneralUtils

class PlayerDetailFragment : FSBaseFragment<FragmentEpisodeDetailBinding>(R.layout.fragment_episode_detail, FragmentEpisodeDetailBinding::bind) {

    /**
     * activityViewModels gives every fragment of the same activity the same instances, so values
     * written here are seen by the other fragments and the reverse.
     */
    private val vm: CommentViewModel by activityViewModels()
    private val danmuVm: DanmuViewModel by activityViewModels()
    private val playerVm: PlayerViewModel by activityViewModels()

    /** The danmaku settings popup, opened from the danmaku input bar. */
    val danmuPopupView by lazy {
        // The popup is built on first access from requireView(), so touching it before the view
        // exists throws IllegalStateException.
        DanmuPopupView(requireView()).apply {
            danmuToggle.setOnClickListener { danmuVm.danmuEnabled.value = !danmuVm.danmuEnabled.value }
            danmuSend.setOnClickListener(ActionClickListener(this@PlayerDetailFragment, 7))
            // The mode collector below accents small for 4, medium for 5 and full for 0 or any
            // other value.
            danmuAreaFull.setOnClickListener { danmuVm.danmuMode.value = 0 }
            danmuAreaMedium.setOnClickListener { danmuVm.danmuMode.value = 5 }
            danmuAreaSmall.setOnClickListener { danmuVm.danmuMode.value = 4 }
            // true gives the first style the accent and selected background in
            // DanmuToggleObserver, false gives them to the second.
            firstStyleButton.setOnClickListener { danmuVm.styleFlow.value = true }
            secondStyleButton.setOnClickListener { danmuVm.styleFlow.value = false }
        }
    }

    /**
     * For each danmuEnabled value this waits inside coroutineScope for all work started by
     * UpdateDanmuActivatedCoroutine, so collectLatest can cancel that work as a whole when a newer
     * value arrives.
     */
    private val danmuSwitchListener: suspend (Boolean) -> Unit = { coroutineScope(UpdateDanmuActivatedCoroutine(this)) }

    fun danmuViewModel(): DanmuViewModel = danmuVm

    fun popup(): DanmuPopupView = danmuPopupView


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be set before attach(), which throws if the ViewPager2 has no adapter.
        binding.viewPager.adapter = DetailPagerAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.introduction else R.string.comment)
        }.attach()
        // Uses the same action code 7 as the popup's send button.
        binding.danmuInputStateContainer.setOnClickListener(ViewClickDispatcher(this, 7))

        // repeatOnLifecycle cancels every child collector when the view leaves RESUMED and starts
        // them again on the next resume, so nothing repaints views while paused.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            launch {
                vm.selectedTabFlow
                    .collectLatest { p ->
                        when (p) {
                            0 -> {

                            }
                            1 -> {

                            }
                        }
                    }
            }

            launch {
                vm.commentCountFlow
                    .collectLatest { count ->
                        binding.tabLayout.getTabAt(1)?.run {
                            // A count of 12 gives the comment label followed by "(12)", while 0 or
                            // a negative count gives the bare label.
                            if (count > 0) {
                                text = "${getString(R.string.comment)}($count)"
                            } else {
                                text = getString(R.string.comment)
                            }
                        }

                    }
            }

            launch {
                // collectLatest cancels the listener's unfinished run for the old value before
                // starting the new one.
                danmuViewModel().danmuEnabled.collectLatest(danmuSwitchListener)
            }

            launch {
                // Highlight the icon of the selected danmu mode, grey out the others
                danmuViewModel().danmuMode.collectLatest { temp->
                    when(temp){
                        4 ->{
                            danmuPopupView.danmuAreaFull.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.text_gray_light)))
                            danmuPopupView.danmuAreaMedium.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.text_gray_light)))
                            danmuPopupView.danmuAreaSmall.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorAccent)))

                        }
                        5 ->{
                            danmuPopupView.danmuAreaFull.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.text_gray_light)))
                            danmuPopupView.danmuAreaMedium.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorAccent)))
                            danmuPopupView.danmuAreaSmall.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.text_gray_light)))
                        }

                        else -> {
                            danmuPopupView.danmuAreaFull.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.colorAccent)))
                            danmuPopupView.danmuAreaMedium.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.text_gray_light)))
                            danmuPopupView.danmuAreaSmall.setImageTintList(ColorStateList.valueOf(resources.getColor(R.color.text_gray_light)))
                        }
                    }
                }

            }

            launch {
                // Plain collect passes every mode value to DanmuModeSaver in order and cancels
                // none of them.
                danmuViewModel().danmuMode.collect(DanmuModeSaver())
            }
            // DanmuToggleObserver never returns while styleFlow is collected, so it needs its own
            // child coroutine.
            launch { DanmuToggleObserver() }
            // Each emitted list goes to AdListCollector on the lifecycle scope's dispatcher, so
            // each list updates the ad view and reports every ad in it again.
            launch { playerVm.adListFlow.collect { AdListCollector(it) } }
        } }
    }




    /** The two tabs under the player: the introduction and the comments. */
    class DetailPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * This count must match the titles in onViewCreated, which name position 0 the
         * introduction and every other position the comments.
         */
        override fun getItemCount() = 2

        override fun createFragment(position: Int): Fragment = if (position == 0) EpisodeIntroduction() else EpisodeComment()
    }
}

// Shows the ads and reports an impression for every ad that has an id
private fun PlayerDetailFragment.AdListCollector(value: ArrayList<Ad>) {
    // The view gets the whole list before any report starts, so ads without an id are shown but
    // not counted.
    binding.adView.setAds(value)
    value.forEach {
        // Only an id whose string form is empty is skipped. Other ids are reported even if they
        // repeat.
        val id = it.id.toString()
        if (id.isEmpty()) {
            return@forEach
        }
        // Each report runs in its own scope built on the IO context rather than the view's
        // lifecycle scope, so the report is not cancelled by leaving RESUMED.
        GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch {
            AdStatsReporter(id, "1", "", "1").report(this)
        }
    }
}


// Highlights whichever of the two danmu styles is currently selected
private suspend fun PlayerDetailFragment.DanmuToggleObserver() {
    // Exactly one of the two style buttons shows the accent tint and the selected background at a
    // time.
    danmuViewModel().styleFlow.collectLatest { isEnabled ->
        val popupView = danmuPopupView
        if (isEnabled) {
            popupView.firstStyleIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
            popupView.firstStyleButton.setBackgroundResource(R.drawable.bg_danmu_font_selected)
            popupView.secondStyleIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.text_gray_light))
            popupView.secondStyleButton.setBackgroundResource(R.drawable.bg_danmu_font)
        } else {
            popupView.firstStyleIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.text_gray_light))
            popupView.firstStyleButton.setBackgroundResource(R.drawable.bg_danmu_font)
            popupView.secondStyleIcon.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.colorAccent))
            popupView.secondStyleButton.setBackgroundResource(R.drawable.bg_danmu_font_selected)
        }
    }
}
