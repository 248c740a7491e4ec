/*
 * Routes a click to one screen action chosen by actionId, casting target to the type that action
 * expects: ids 0 to 7 each map to one screen, and every other id falls to the wish form branch.
 * Most branches check input first and stop with a toast when it is missing. They then show a
 * loading view or a dialog and pass the result to a handler observed through LiveData. A target of
 * the wrong type for its id throws ClassCastException at the cast, so callers must pair each id
 * with its matching screen.
 */
package com.selrevik.video.activity

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.parcel.WishType
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.HistoryBatchDeleteLambda
import com.selrevik.video.fragment.HistoryFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.UserMedalFragment
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.IntroductionFilterLangSelectListener
import com.selrevik.video.fragment.home.LanguagePickerCallback
import com.selrevik.video.fragment.home.MultiCaseObserver
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.fragment.home.VideoWish
import com.selrevik.video.fragment.home.WishSubmitResultHandler
import com.selrevik.video.olcs.R
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.BottomSelectDialog
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.viewmodel.FeedbackViewModel
import com.selrevik.video.viewmodel.WishViewModel
import com.selrevik.video.viewmodel.WishSubmitCoroutine
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.launch

class ActionClickListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                target as FeedbackActivity
                val descText = target.binding.etFeedback.text.toString()
                // isBlank also rejects text made only of whitespace, so the toast shows and
                // nothing is sent; the contact text is not checked and may be empty.
                if (descText.isBlank()) {
                    ToastUtils.showFailureToastRes(R.string.fbk_no_content)
                    return
                }

                target.binding.dataLoading.root.visibility = View.VISIBLE
                val qqText = target.binding.etContact.text.toString()
                val submitLiveData = target.viewModel.submitFeedback(descText, qqText)
                val resultHandler = FeedbackResultHandler(target)
                // Observing with the activity as owner ties the callback to its lifecycle;
                // FunctionObserver gets id 0 and the handler as a plain function of the result.
                submitLiveData.observe(target, FunctionObserver(0, resultHandler as (Any?) -> Unit))
            }

            1 -> {
                target as FavoriteFragment
                target.clearFavorites()
            }

            2 -> {
                target as HistoryFragment
                val selectedItems =
                    (target.pagingAdapter as SearchListAdapter2).selectedItems
                // An empty selection stops here with a toast, so the confirm dialog never opens
                // with nothing selected.
                if (selectedItems.size == 0) {
                    ToastUtils.showFailureToast("请至少选择一个数据", false)
                    return
                }

                ConfirmDialog.Builder().apply {
                    message = "是否删除所选记录？"
                    // The selected items are captured when the dialog is built, and the delete
                    // lambda runs only if the user confirms.
                    onConfirm = HistoryBatchDeleteLambda(target, selectedItems)
                }.build().show(target.childFragmentManager, null)
            }

            3 -> {
                target as SeriesDownloadFragment
                // Selection mode in the adapter and the editable flag in the binding are switched
                // on together, so the list and its controls agree.
                target.adapter.setSelectMode(true)
                target.binding.setEditable(true)
            }

            4 -> {
                target as UserMedalFragment
                target.findNavController().navigateUp()
            }

            5 -> {
                target as EpisodeComment
                target.emojiPopup.show()
            }

            6 -> {
                target as EpisodeIntroduction
                // Without a loaded series there are no languages to offer, so the click does
                // nothing.
                val series = target.playerViewModel.series.value ?: return

                BottomSelectDialog(
                    target.requireActivity(),
                    target.binding.tvLang.text.toString(),
                    series.playLangs,
                    series.playLangs?.getOrNull(target.playerViewModel.distinctLangIndex.value),
                    LanguagePickerCallback(),
                    IntroductionFilterLangSelectListener(target)
                ).show()
            }

            7 -> {
                target as PlayerDetailFragment
                // A logged-out user is passed to MainActivity.ensureLoggedIn when the host is a
                // MainActivity; in every case the click ends here.
                if (!SessionPref.isLoggedIn()) {
                    val activity = target.requireActivity() as? MainActivity
                    activity?.ensureLoggedIn() ?: return
                    return
                }
                // Trimming makes a message of only spaces count as empty.
                val message = target.danmuPopupView.etDanmu.text.toString().trim()
                if (message.isNotEmpty()) {
                    com.selrevik.framework.util.ToastUtils.showToast("功能待开发，敬请期待！")
                }
            }

            else -> {
                target as VideoWish
                // takeUnless turns null or empty content of the first wish item into null, which
                // triggers the empty-name toast; items[0] must exist and be non-null, or this line
                // throws.
                val nameContent = (target.viewModel as WishViewModel)
                    .wishItems[0]!!.content.takeUnless { it.isNullOrEmpty() }
                if (nameContent == null) {
                    ToastUtils.showFailureToastRes(R.string.wish_empty_name)
                    return
                }

                target.loadingDialog.show()
                val model = target.viewModel as WishViewModel
                val submitResult = MutableLiveData<BaseResponse>()
                val items = model.wishItems
                // The submit runs only when the first item of type NAME has content; otherwise an
                // empty BaseResponse is set at once, so the observer below still receives a value.
                val nameItem = items.firstOrNull { it!!.type == WishType.NAME }
                if (nameItem != null && !nameItem.content.isNullOrEmpty()) {
                    // Items 0 to 5 are read by position, so the list needs at least six non-null
                    // entries; contents other than the first may be null.
                    val content0 = items[0]!!.content!!
                    val content1 = items[1]!!.content
                    val content2 = items[2]!!.content
                    val content3 = items[3]!!.content
                    val content4 = items[4]!!.content
                    val content5 = items[5]!!.content
                    // The coroutine runs on the IO context inside the view model's scope, so it is
                    // cancelled with the view model rather than the view, and it writes its
                    // response into submitResult.
                    model.viewModelScope.launch(
                        AppCoroutineContexts.ioContextBare,
                        block = WishSubmitCoroutine(
                            content0,
                            content1,
                            content4,
                            content3,
                            content2,
                            content5,
                            submitResult,
                            model
                        )
                    )
                } else {
                    submitResult.value = BaseResponse()
                }
                val resultHandler = WishSubmitResultHandler(target)
                // Observing with the view lifecycle owner stops the handler when the fragment's
                // view is destroyed; MultiCaseObserver gets the handler and case 3.
                submitResult.observe(target.viewLifecycleOwner, MultiCaseObserver(resultHandler, 3))
            }
        }
    }
}
