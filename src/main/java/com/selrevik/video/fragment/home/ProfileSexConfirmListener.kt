/*
 * On confirm, reads the chosen sex from the result Bundle under key "0" (0 when absent) and writes
 * it into the edited user state.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy

class ProfileSexConfirmListener(private val profileEdit: ProfileEdit) : (Bundle) -> Unit {
    override fun invoke(result: Bundle) {
        val currentVM = profileEdit.viewModel
        val sex = result.getInt("0", 0)
        currentVM.editUserState.getValue()?.let {
            it.sex = sex
            // A copy is set after the change, so observers get a new instance; a null state leaves
            // everything unchanged.
            currentVM.editUserState.setValue(it.copy())
        }
    }
}
