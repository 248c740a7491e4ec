package com.selrevik.video.util

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates

/** The last load states seen from the paging source; all start as not loading. */
class LoadStateHolder {
    var refresh: LoadState = LoadState.NotLoading(false)
    var prepend: LoadState = LoadState.NotLoading(false)
    var append: LoadState = LoadState.NotLoading(false)
}

/** Keeps the holder at the source's latest states and emits them. */
class LoadStateTransform(private val holder: LoadStateHolder) : suspend (LoadStates, CombinedLoadStates) -> LoadStates {
    override suspend fun invoke(previous: LoadStates, value: CombinedLoadStates): LoadStates {
        holder.refresh = value.source.refresh
        holder.prepend = value.source.prepend
        holder.append = value.source.append
        return LoadStates(holder.refresh, holder.prepend, holder.append)
    }
}
