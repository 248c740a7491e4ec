/*
 * Routes one click listener to several screens. An integer kind picks the action, and the stored
 * target is cast to the screen type that kind expects, so a kind paired with the wrong target
 * throws ClassCastException on click. Kinds 0 to 6 have their own branches, and any other value
 * falls through to the QR scan branch.
 */
package com.selrevik.video.activity.detail

import android.view.View

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController

import com.journeyapps.barcodescanner.ScanOptions
import com.maxkeppeler.sheets.option.OptionSheet
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.fragment.EpisodeDownloadFragment
import com.selrevik.video.fragment.FilterFragment
import com.selrevik.video.fragment.SearchFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeIntroduction
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.UserOptionsSheetBuilder
import com.selrevik.video.olcs.R
import com.selrevik.video.SearchActionDirections
import com.selrevik.video.util.ToastUtils
import com.selrevik.video.util.pref.PrefManager
import com.selrevik.video.util.pref.SearchHistory
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.view.dialog.ConfirmDialog
import com.selrevik.video.fragment.EpisodeDownloadFragment.EpisodeDownloadCallback

import java.util.ArrayList

/* Dispatches the OnClickListener for a few listeners. */
class ClickDispatcher(
    val target: View.OnCreateContextMenuListener,
    val kind: Int,
) : View.OnClickListener {

    /**
     * The clicked view is ignored. Each branch acts only on target, so an instance only ever
     * performs the one action its kind was built with.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as UpnpPanelDialog).dismiss()
            1 -> {
                val fragment = target as EpisodeDownloadFragment
                val selectData = fragment.adapter.selectedItems
                // With nothing selected, a failure toast is shown and no dialog opens.
                if (selectData.size == 0) {
                    ToastUtils.showFailureToast("\u8bf7\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u6570\u636e", false)
                } else {
                    // The selection is copied into a new list before the dialog is built, so the
                    // confirm callback holds its own list rather than the adapter's selection.
                    val episodes = ArrayList<Episode>()
                    for (episode in selectData) {
                        episodes.add(episode)
                    }
                    val builder = ConfirmDialog.Builder()
                    builder.message = "\u662f\u5426\u505c\u6b62\u5e76\u5220\u9664\u5f53\u524d\u4e0b\u8f7d\u7684\u5267\u96c6\uff1f"
                    // Deletion runs only if the user confirms. Showing the dialog on the child
                    // fragment manager ties it to this fragment.
                    builder.onConfirm = EpisodeDownloadCallback(fragment, episodes)
                    builder.build().show(fragment.childFragmentManager, null)
                }
            }
            2 -> {
                val fragment = target as FilterFragment
                val controller = fragment.findNavController()
                // The directions carry a null first argument, the FILTER tag and this filter's
                // channel id.
                controller.navigate(SearchActionDirections(null, "FILTER", fragment.channelId))
            }
            3 -> {
                val fragment = target as SearchFragment
                // The in-memory history and its stored preference entry are both cleared before
                // observeSearchResults is called again.
                SearchHistory.history.clear()
                PrefManager.getPref("search-history").remove("resource-search-history")
                fragment.observeSearchResults()
            }
            4 -> {
                val fragment = target as UserFragment
                // For another user's profile, the options sheet opens. For one's own profile, the
                // edit screen opens only when logged in; otherwise the click does nothing.
                if (fragment.getUserId() != SessionPref.getUserId()) {
                    val sheet = OptionSheet()
                    val activity = fragment.requireActivity()
                    sheet.build(activity, null, UserOptionsSheetBuilder(fragment))
                    sheet.show()
                } else if (SessionPref.isLoggedIn()) {
                    fragment.findNavController().navigate(ActionOnlyNavDirections(R.id.action_edit))
                }
            }
            5 -> {
                val comment = target as EpisodeComment
                comment.binding.refreshLayout.isRefreshing = true
                val viewModel = comment.viewModel
                // isLoading is inverted rather than set, while the refresh spinner and
                // isRefreshing are forced on.
                viewModel.isLoading.value = !viewModel.isLoading.value
                viewModel.isRefreshing.value = true
            }
            6 -> {
                val introduction = target as EpisodeIntroduction
                val value = introduction.playerViewModel.series.value
                // Nothing happens until the player's series value has loaded.
                if (value != null) {
                    introduction.showIntroduction(value)
                }
            }
            else -> {
                // Fallback for every other kind. It launches the activity's scanner restricted to
                // QR codes, with no beep, the barcode image kept, and the scan-to-login text as
                // prompt.
                val fragment = target as HomeProfile
                val activity = fragment.requireActivity() as MainActivity
                val tips = fragment.getString(R.string.scan_to_login)
                val options = ScanOptions()
                options.setDesiredBarcodeFormats("QR_CODE")
                options.setPrompt(tips)
                options.setBeepEnabled(false)
                options.setBarcodeImageEnabled(true)
                activity.scanLauncher.launch(options)
            }
        }
    }
}
