/*
 * A date-picker callback that saves the start date in epoch milliseconds as birth and republishes
 * the state; the end date is unused.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.bean.parcel.copy
import java.util.Calendar

class ProfileEditBirthPicker(
    private val edit: ProfileEdit,
) : (Calendar, Calendar?) -> Unit {
    override fun invoke(start: Calendar, end: Calendar?) {
        val vm = edit.viewModel
        val time = start.timeInMillis
        // Nothing happens when the state currently holds null.
        vm.editUserState.getValue()?.apply {
            birth = time
        }?.let {
            vm.editUserState.setValue(it.copy())
        }
    }
}
