/*
 * Applies a region picked in a continent and region chooser to the profile being edited, ignoring
 * the continent.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.Continent
import com.selrevik.video.bean.parcel.Region
import com.selrevik.video.bean.parcel.copy

class ProfileRegionUpdater(private val edit: ProfileEdit) : Function2<Continent?, Region?, Unit> {
    override fun invoke(continent: Continent?, region: Region?) {
        // When region is null, or editUserState holds no value, nothing changes.
        region?.let {
            val userData = edit.viewModel.editUserState
            userData.getValue()?.run {
                this.region = it
                // The region is written into the current object, then the result of copy() is set
                // as the new state value.
                userData.setValue(copy())
            }
        }
    }
}
