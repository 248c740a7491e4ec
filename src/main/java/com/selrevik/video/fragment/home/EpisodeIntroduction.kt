/*
 * Fills the introduction tab of the player's detail panel from the activity-scoped PlayerViewModel
 * and sends its clicks back to it. onViewCreated observes the series, the show code, the episode
 * list, the playing episode and the related shows, each redrawing one part of the page. A change
 * to any of the three picker indexes redraws the labels and reloads the episode list for the
 * current series. Loads that must outlive the view run in the view model's scope, while observers
 * and UI work stop with the view's lifecycle.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import api.response.ApiSuccessResponse
import api.response.Resource
import app.image.loadUrlResized
import com.selrevik.framework.util.DisplayUtils
import com.selrevik.video.FSBaseFragment
import com.selrevik.video.activity.ActionClickListener
import com.selrevik.video.activity.TaggedClickListener
import com.selrevik.video.activity.TaggedContextClickListener
import com.selrevik.video.activity.TaggedItemClickListener
import com.selrevik.video.activity.ViewClickDispatcher
import com.selrevik.video.activity.ViewClickHandler
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.activity.detail.ClickDispatcher
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CheckReqEpUpdateResponse
import com.selrevik.video.bean.parcel.PlaySource
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.databinding.FragmentIntroductionBinding
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.detail.PlayListAdapter
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.view.dialog.EpSelectDialog
import com.selrevik.video.view.dialog.LoadingDialog
import com.selrevik.video.viewmodel.LoadPlayRecommend
import com.selrevik.video.viewmodel.PlayListLoad
import com.selrevik.video.viewmodel.PlayerViewModel
import com.selrevik.video.viewmodel.ShowDetailLoader
import com.selrevik.video.viewmodel.checkEpUpdate
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Tab 0 of the player's detail panel: the show's title and description, its episodes, the
 * language / source / resolution pickers, the update reminder and the recommended shows.
 */
class EpisodeIntroduction : FSBaseFragment<FragmentIntroductionBinding>(R.layout.fragment_introduction, FragmentIntroductionBinding::bind) {
    val playerViewModel: PlayerViewModel by activityViewModels()
    /**
     * Created on first use, which needs the fragment attached to an activity.
     */
    val dialogLazy = lazy { LoadingDialog(requireActivity()) }
    /**
     * The last download dialog opened; null until the first one, and replaced on each later open.
     */
    var downloadDialog: EpDownloadDialog? = null
    /**
     * Kept for the fragment's whole life, so it and its list survive a view rebuild; each new
     * view's list is given it again below.
     */
    private val playListAdapter = PlayListAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData expressions in the layout follow the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(playerViewModel)
        playListAdapter.onItemClick = EpisodePlayHandler(this)
        binding.rvPlayList.adapter = playListAdapter

        playerViewModel.series.observe(viewLifecycleOwner, EpisodeIntroSeriesObserver(this, 2))
        // A reminder already asked for (read by /check) leaves the remind button off.
        playerViewModel.showIdCode.observe(viewLifecycleOwner) { code ->
            val state = MutableLiveData<Resource<CheckReqEpUpdateResponse>>()
            // Only a success disables the button; any other result leaves it enabled.
            state.observe(viewLifecycleOwner) { binding.tvReqUpdate.isEnabled = it !is ApiSuccessResponse }
            // With a null code, only the observer is added and the button keeps its current state.
            if (code != null) viewLifecycleOwner.lifecycleScope.launch { playerViewModel.checkEpUpdate(state, code) }
        }
        playerViewModel.episodes.observe(viewLifecycleOwner) {
            // The list calls back once it has compared the lists, maybe after the view is gone.
            playListAdapter.submitList(it) { viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(block = IntroductionScrollTask(this)) }
        }
        playerViewModel.playEpisodeLiveData.observe(viewLifecycleOwner) { playListAdapter.playing = it }
        playerViewModel.relatedSeries.observe(viewLifecycleOwner, ::showRecommendations)
        // The first combined value is the selection already in place, which drop(1) skips, so only
        // a later pick reloads; with no series loaded, nothing happens.
        viewLifecycleOwner.lifecycleScope.launch {
            // A picked language, source or resolution reloads the episodes for that choice.
            combine(playerViewModel.distinctLangIndex, playerViewModel.distinctSourceIndex, playerViewModel.distinctResolutionIndex) { _, _, _ -> }
                .drop(1)
                .collect { playerViewModel.series.value?.let { updateSelectorLabels(it); loadPlayList(it) } }
        }

        binding.llLang.setOnClickListener(ActionClickListener(this, 6))
        binding.llResolution.setOnClickListener(ViewClickDispatcher(this, 6))
        binding.llSource.setOnClickListener { showSourcePicker() }
        binding.tvMorePlay.setOnClickListener {
            // Passes a copy of the episodes, which is empty when none are loaded.
            EpSelectDialog(requireActivity(), ArrayList(playerViewModel.episodes.value.orEmpty())).show()
        }
        binding.tvQuickLocate.setOnClickListener { scrollToCurrentEpisode() }
        binding.llDownloadLayout.setOnClickListener { showDownloadDialog() }
        binding.tvLikeRefresh.setOnClickListener(TaggedClickListener(this, 6))
        binding.tvLikeUp.setOnClickListener(ViewClickHandler(this, 6))
        binding.tvRefreshLiveStream.setOnClickListener(TaggedContextClickListener(this, 5))
        binding.tvReqUpdate.setOnClickListener { requestUpdateReminder() }
        binding.tvTopTitle.setOnClickListener(ClickDispatcher(this, 6))
    }

    /** Shows the series' title, description and the labels of the picked language, source and resolution. */
    fun updateSelectorLabels(series: Series) {
        binding.tvShowTitle.text = series.showTitle
        binding.expandTvDesc.setText(series.showDesc.orEmpty())
        binding.tvUpdateTips.text = series.episodesTxt
        // Each index goes through getOrNull, so a missing list or an index past its end hides that
        // picker row. For example, two sources with distinctSourceIndex at 3 give null, so
        // llSource is gone and tvSource is cleared.
        val lang = series.playLangs?.getOrNull(playerViewModel.distinctLangIndex.value)
        val source = series.playSources?.getOrNull(playerViewModel.distinctSourceIndex.value)
        val resolution = series.playResolutions?.getOrNull(playerViewModel.distinctResolutionIndex.value)
        binding.llLang.visibility = if (lang == null) View.GONE else View.VISIBLE
        binding.llSource.visibility = if (source == null) View.GONE else View.VISIBLE
        binding.llResolution.visibility = if (resolution == null) View.GONE else View.VISIBLE
        binding.tvLang.text = lang?.langName
        binding.tvSource.text = source?.let(::sourceLabel)
        binding.tvResolution.text = resolution
    }

    /** Starts the first episode of the series. */
    fun requestPlayUrl(series: Series) {
        // Prefers the loaded episode list, falls back to the series' own plays, and plays nothing
        // when both are empty or missing.
        val episode = playerViewModel.episodes.value?.firstOrNull() ?: series.plays?.firstOrNull() ?: return
        playerViewModel.playEpisodeInfo(series.showIdCode, episode, playerViewModel.fromPage.value.orEmpty())
    }

    /** Shows the whole description of [series] in a dialog. */
    fun showIntroduction(series: Series) {
        ConfirmDialog.Builder().apply {
            message = "${series.showTitle.orEmpty()}\n\n${series.showDesc.orEmpty()}"
            cancelText = ""
        }.build().show(childFragmentManager, null)
    }

    fun scrollToCurrentEpisode() {
        // indexOf gives -1 when the playing episode is not in the list, and the clamp turns that
        // into a scroll to the top.
        val index = playListAdapter.currentList.indexOf(playerViewModel.playEpisodeLiveData.value)
        binding.rvPlayList.scrollToPosition(index.coerceAtLeast(0))
    }

    /** Asks the server for another set of shows like [series]; the shown set goes to the history. */
    fun loadRecommendations(series: Series) {
        // Runs in the view model's scope, so leaving the tab does not cancel the request.
        playerViewModel.viewModelScope.launch { LoadPlayRecommend(playerViewModel, series.channelId, 0).load() }
    }

    private fun loadPlayList(series: Series) {
        // Any pick without a matching entry stops here, and nothing is loaded.
        val lang = series.playLangs?.getOrNull(playerViewModel.distinctLangIndex.value) ?: return
        val source = series.playSources?.getOrNull(playerViewModel.distinctSourceIndex.value) ?: return
        val resolution = series.playResolutions?.getOrNull(playerViewModel.distinctResolutionIndex.value) ?: return
        // The view model's scope keeps this going after the view is gone.
        playerViewModel.viewModelScope.launch {
            PlayListLoad(series.showIdCode, lang.langId, source.sourceId, resolution, playerViewModel)
        }
    }

    private fun showRecommendations(list: List<Series>) {
        // There are six fixed slots: shows past the sixth are not drawn, and empty slots turn
        // INVISIBLE, keeping their space so the grid does not reflow.
        val items = listOf(binding.includeItem1, binding.includeItem2, binding.includeItem3,
            binding.includeItem4, binding.includeItem5, binding.includeItem6)
        binding.groupMaybeLikeAll.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // tvLikeUp shows only while recommendHistory holds at least one entry.
        binding.tvLikeUp.visibility = if (playerViewModel.recommendHistory.isEmpty()) View.GONE else View.VISIBLE
        items.forEachIndexed { i, item ->
            val series = list.getOrNull(i)
            item.root.visibility = if (series == null) View.INVISIBLE else View.VISIBLE
            if (series == null) return@forEachIndexed
            item.tvTitle.text = series.showTitle
            item.tvBottomRight.text = series.episodesTxt
            series.showImg?.let { item.ivCover.loadUrlResized(it, 500, 700, DisplayUtils.dpToPxByDensity(100), DisplayUtils.dpToPxByDensity(140)) }
            // The series is wrapped in a Ref so the click listener gets the one shown in this
            // slot.
            val ref = Ref.ObjectRef<Series>().apply { element = series }
            item.root.setOnClickListener(TaggedItemClickListener(2, this, ref))
        }
    }

    /**
     * Fills the intro_play_source string with the source's id.
     */
    private fun sourceLabel(source: PlaySource): String = getString(R.string.intro_play_source, source.sourceId)

    private fun showSourcePicker() {
        val series = playerViewModel.series.value ?: return
        // The picker gets the current label, all sources, the picked one and sourceLabel to name
        // each row; if no series is set, nothing opens.
        BottomSelectDialog(
            requireActivity(),
            binding.tvSource.text.toString(),
            series.playSources,
            series.playSources?.getOrNull(playerViewModel.distinctSourceIndex.value),
            ::sourceLabel,
            PlaySourceSelectListener(this)
        ).show()
    }

    private fun showDownloadDialog() {
        val series = playerViewModel.series.value ?: return
        // Built from the current episodes and resolution index, and kept in downloadDialog.
        downloadDialog = EpDownloadDialog(requireActivity(), series, playerViewModel.episodes.value,
            playerViewModel.distinctResolutionIndex.value).also { it.show() }
    }

    private fun requestUpdateReminder() {
        // Needs a MainActivity host; when ensureLoggedIn returns false, nothing is sent.
        if (!(requireActivity() as MainActivity).ensureLoggedIn()) return
        val code = playerViewModel.series.value?.showIdCode ?: return
        // Disabled before sending so that repeated taps do not send the request again;
        // SubmitStateHandler then handles the result.
        binding.tvReqUpdate.isEnabled = false
        val result = MutableLiveData<Resource<BaseResponse>>()
        result.observe(viewLifecycleOwner, SubmitStateHandler(this))
        viewLifecycleOwner.lifecycleScope.launch { ShowDetailLoader().load(result, code) }
    }

    companion object {
        /**
         * Lets other classes reach the fragment's binding.
         */
        fun binding(introduction: EpisodeIntroduction): FragmentIntroductionBinding = introduction.binding
    }
}
