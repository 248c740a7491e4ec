/*
 * Handles the avatar picker result. Items without a crop path are dropped, and each remaining crop
 * path goes to the edit screen's view model while its loading dialog is shown.
 */
package com.selrevik.video.fragment.home

import androidx.lifecycle.lifecycleScope
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.selrevik.framework.util.StringUtils

internal class AvatarPickCallback(private val profileEdit: ProfileEdit) : OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>?) {
        result?.apply {
            // Only cropped images are uploaded
            val cutList = mutableListOf<LocalMedia>()
            for (media in this) {
                if (StringUtils.isNotEmpty(media.cutPath)) {
                    cutList.add(media)
                }
            }
            for (media in cutList) {
                // launchWhenCreated holds this block until the edit screen's lifecycle reaches
                // created, so a result that arrives early still runs once the screen is ready.
                profileEdit.lifecycleScope.launchWhenCreated {
                    profileEdit.loadingDialog.show()
                    profileEdit.viewModel.avatarPathState.setValue(media.cutPath)
                }
            }
        }
    }

    override fun onCancel() {
    }
}
