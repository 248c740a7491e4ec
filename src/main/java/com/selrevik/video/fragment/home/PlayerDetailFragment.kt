package com.selrevik.video.fragment.home

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selrevik.video.viewmodel.CommentViewModel
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.databinding.FragmentEpisodeDetailBinding
import com.selrevik.video.olcs.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PlayerDetailFragment : FSBaseFragment<FragmentEpisodeDetailBinding>(R.layout.fragment_episode_detail, FragmentEpisodeDetailBinding::bind) {

    private val vm: CommentViewModel by activityViewModels()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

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
                            // A count of 12 shows the comment label followed by "(12)". Zero or a
                            // negative count shows the bare label, never "(0)".
                            if (count > 0) {
                                text = "${getString(R.string.comment)}($count)"
                            } else {
                                text = getString(R.string.comment)
                            }
                        }

                    }
            }

            launch {
                danmuViewModel().danmuSwitch.collectLatest(danmuSwitchListener)
            }

            launch {
                // Highlight the icon of the selected danmu mode, grey out the others
                danmuViewModel().danmuMode.collectLatest { temp->
                    when(temp){
                        // Exactly one area icon gets the accent tint: mode 4 accents the small
                        // icon and mode 5 the medium one. Any other value, including an unexpected
                        // one, falls through and accents the full icon.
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

            // This is a second, independent collector on the same mode flow. It uses collect
            // rather than collectLatest, so each emitted mode is handled to completion.
            launch {
                danmuViewModel().danmuMode.collect(com.selrevik.video.fragment.home.DanmuToggleObserver())
            }
        } }
    }



}
