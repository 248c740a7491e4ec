/*
 * Routes clicks from many screens through one class. The integer tag picks both the type the
 * target is cast to and the action run on it, and any tag outside 0 to 9 falls to the video
 * player's resolution list. Most branches first check input or state, then open a dialog, start a
 * request or call a method on the target. The target must therefore match its tag, or the cast
 * throws.
 */
package com.selrevik.video.activity

import android.view.View
import com.selrevik.framework.util.ColorUtils
import com.selrevik.framework.util.StringUtils
import com.selrevik.video.activity.detail.UpnpControlLayout
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.fragment.FavoriteFragment
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.olcs.R
import com.selrevik.video.statistics.Analytics
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.video.ExoTrackSelectionDialog
import com.selrevik.video.view.adapter.search.SearchListAdapter2
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.view.dialog.EpDownloadDialog
import com.selrevik.video.wigets.gsyvideo.VideoPlayer
import com.selrevik.video.wigets.gsyvideo.showResolutionListOnClick

class TaggedClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val host = target as PlayerLogicView
                host.togglePlayPause()
            }
            1 -> {
                val host = target as SettingActivity
                // Signed-out users get the email login sheet, and signed-in users get a sign-out
                // confirmation instead.
                if (!SessionPref.isLoggedIn()) {
                    // The sheet is shown at once and also kept in the host's emailLoginSheet
                    // field.
                    host.emailLoginSheet = EmailLoginSheetDialog(host).also { it.show() }
                } else {
                    ConfirmDialog.Builder().apply {
                        setMessageRes(R.string.setting_sign_out_title)

                        setConfirmTextRes(R.string.profile_logout)
                        confirmTextColor = ColorUtils.getColor2(R.color.gray_black)

                        cancelTextColor = ColorUtils.getColor2(R.color.colorAccent)

                        // The confirm action is a RestartMainLambda bound to the same
                        // SettingActivity.
                        onConfirm = RestartMainLambda(host)
                    }.build().show(host.supportFragmentManager, "")
                }
            }
            2 -> {
                val host = target as UpnpControlLayout
                UpnpControlLayout.closeControl(host)
            }
            3 -> {
                val host = target as FavoriteFragment
                // Works as an all-or-none toggle: a complete selection is cleared, and anything
                // less becomes a full selection. pagingAdapter must be a SearchListAdapter2 for
                // each of the three casts.
                if ((host.pagingAdapter as SearchListAdapter2).isSelectedAll()) {
                    (host.pagingAdapter as SearchListAdapter2).clearSelection()
                } else {
                    (host.pagingAdapter as SearchListAdapter2).selectAll()
                }
            }
            4 -> {
                val host = target as SeriesDownloadFragment
                val selectedItems = host.adapter.getSelectedItems()
                // An empty selection only shows a failure toast. Otherwise each selected item is
                // cast to Series and copied into a new ArrayList before the confirmation dialog is
                // built.
                if (selectedItems.size == 0) {
                    ToastUtils.showFailureToast("请至少选择一个数据", false)
                } else {
                    val selectedList = ArrayList<Series>().apply {
                        for (item in selectedItems) {
                            add(item as Series)
                        }
                    }
                    ConfirmDialog.Builder().apply {
                        message = "是否停止并删除当前下载的剧集？"
                        // The stop-and-delete callback receives the host and the copied list
                        // rather than the adapter's own collection.
                        onConfirm = SeriesDownloadFragment.StopAndDeleteCallback(host, selectedList)
                    }.build().show(host.childFragmentManager, null)
                }
            }
            5 -> {
                val host = target as WebViewFragment
                // activity is null when the fragment is not attached, and then the click does
                // nothing.
                host.activity?.finish()
            }
            6 -> {
                val host = target as EpisodeIntroduction
                val series = host.playerViewModel.series.value
                // Without a loaded series, nothing is logged and no recommendations are requested.
                if (series != null) {
                    Analytics.logEvent("video_recommend", null)
                    host.loadRecommendations(series)
                }
            }
            7 -> {
                val host = target as EmailLoginSheetDialog
                val email = host.binding.editEmail.text.toString()
                val password = host.binding.editPassword.text.toString()
                // The emptiness check runs before the agreement check. An empty email or password
                // therefore reports the parameter error even when the agreement box is unchecked.
                if (!StringUtils.isEmpty(email) && !StringUtils.isEmpty(password)) {
                    if (!host.binding.cbRead.isChecked) {
                        ToastUtils.showFailureToastRes(R.string.first_read_user_agreement)
                    } else {
                        // The loading dialog appears before the request starts. observeForever is
                        // not bound to a lifecycle, so loginObserver stays registered on the
                        // returned LiveData until removed, and the LiveData itself is kept in
                        // loginResult.
                        host.loadingDialog.show()
                        val result = host.viewModel.requestLoginWithPassword(email, password)
                        result.observeForever(host.loginObserver)
                        host.loginResult = result
                    }
                } else {
                    ToastUtils.showFailureToastRes(R.string.login_param_error)
                }
            }
            8 -> {
                val dialog = target as ExoTrackSelectionDialog
                // Hands the dialog and the clicked view to the companion's OK handler.
                ExoTrackSelectionDialog.handleOkClick(dialog, v)
            }
            9 -> {
                val host = target as EpDownloadDialog
                host.toggleSortOrder()
            }
            else -> {
                // Every tag outside 0 to 9, negative ones included, ends here and calls the
                // showResolutionListOnClick extension with the clicked view.
                val host = target as VideoPlayer
                host.showResolutionListOnClick(v)
            }
        }
    }
}
