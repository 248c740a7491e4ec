/*
 * Writes the nickname returned by the input sheet into the user held by the profile view model.
 */
package com.selrevik.video.fragment.home

import android.os.Bundle
import com.selrevik.video.bean.parcel.copy

internal class ProfileNickResultHandler(private val edit: ProfileEdit) : Function1<Bundle, Unit> {

    override fun invoke(result: Bundle) {
        val initial = result.getString("0")
        if (initial.isNullOrEmpty()) return
        val userState = edit.viewModel.editUserState
        val user = userState.getValue()
        if (user != null) {
            user.nick = initial
            // Null or empty text under key "0", or a null user, leaves the state untouched;
            // otherwise setValue receives copy() of the edited user.
            userState.setValue(user.copy())
        }
    }
}
