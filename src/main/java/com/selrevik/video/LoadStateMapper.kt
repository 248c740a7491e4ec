package com.selrevik.video

import androidx.paging.LoadState
import androidx.paging.LoadStates

/** Keys load states by their refresh state. */
class LoadStateMapper : (LoadStates) -> LoadState {
    override fun invoke(states: LoadStates) = states.refresh

    companion object {
        val instance = LoadStateMapper()
    }
}
