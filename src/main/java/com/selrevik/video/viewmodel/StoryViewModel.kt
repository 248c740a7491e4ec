/*
 * Exposes paged story data driven by pageFlow, restarting paging whenever the page number changes,
 * and holds the user that StoryPagingSource reports.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.selrevik.framework.util.VersionedState
import com.selrevik.video.bean.parcel.User
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import paging.PagerBuilder

@OptIn(ExperimentalCoroutinesApi::class)
class StoryViewModel : ViewModel() {
    val pageFlow = MutableStateFlow(0)
    /**
     * Negative values are filtered out, so they never restart paging; cachedIn shares loaded pages
     * across collectors within viewModelScope.
     */
    val pagingData =
        pageFlow.filter { it >= 0 }.transformLatest {
            // Each new value restarts paging with a fresh source
            emitAll(
                PagerBuilder.create({ StoryPagingSource(it, this@StoryViewModel) })
                    .flow,
            )
        }
            .cachedIn(viewModelScope)
            .map { it }
    /**
     * Stays null until a fetched response includes a user.
     */
    val currentUser = VersionedState<User?>(null)
    val userState = currentUser.versionFlow

}
