/*
 * Exposes messages from the login API as one paged list. The pager is built once, when the view
 * model is created. It is cached in the view model scope, so repeat collectors reuse pages already
 * loaded.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrevik.video.bean.netapi.response.MessageResponse
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.repo.FlatPagingSource
import com.selrevik.video.repo.LoginRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import paging.PagerBuilder

class MessageViewModel : ViewModel() {

  private val _messageFlow: Flow<PagingData<Message>> = PagerBuilder.build({
    object : FlatPagingSource<Message, MessageResponse>(null) {

      override suspend fun fetchPage(cursor: String): MessageResponse {
        return LoginRepository.api.getMessages(cursor)
      }
    }
  }).flow.cachedIn(viewModelScope)

  /**
   * Passes each PagingData through unchanged, giving a separate public flow over the cached one.
   */
  val messageFlow: Flow<PagingData<Message>> = _messageFlow.map { pagingData -> pagingData }
}
