/*
 * Exposes paged follower and following lists for a chosen user, and follows or unfollows users.
 * Each list is driven by its own user-id state flow. Setting a positive id builds a pager for that
 * id and cancels the previous one. Pages are cached in the view model scope, so later collectors
 * reuse pages already loaded. Until a positive id is set, both lists emit nothing.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.UsersListResponse
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.repo.FlatPagingSource
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import paging.PagerBuilder

class FollowersViewModel : ViewModel() {

  val followersUserId: MutableStateFlow<Int> = MutableStateFlow(0)

  /**
   * The filter drops ids of zero or below, so the initial 0 emits nothing. A state flow ignores a
   * repeated value, so setting 42 twice loads the followers of 42 only once.
   */
  private val followersPagingFlow: Flow<PagingData<User>> = followersUserId
    .filter { userId -> userId > 0 }
    .flatMapLatest { userId ->
      PagerBuilder.build({ followers(userId) }).flow
    }.cachedIn(viewModelScope)

  val followersPaging: Flow<PagingData<User>> = followersPagingFlow

  val followingUserId: MutableStateFlow<Int> = MutableStateFlow(0)

  /**
   * Built the same way as the followers pipeline, but each page comes from the following-list
   * endpoint.
   */
  private val followingPagingFlow: Flow<PagingData<User>> = followingUserId
    .filter { userId -> userId > 0 }
    .flatMapLatest { userId ->
      PagerBuilder.build({ following(userId) }).flow
    }.cachedIn(viewModelScope)

  val followingPaging: Flow<PagingData<User>> = followingPagingFlow

  /**
   * Does nothing when signed out. remove=true calls destroyFan and false calls createFan. The
   * caller gets no result: failed calls and responses with isSucceed false are only logged.
   */
  fun updateFollow(userId: Int, remove: Boolean) {
    if (!SessionPref.isLoggedIn()) return
    viewModelScope.launch {
      // The network call runs on the IO context, and runCatching keeps any exception inside this
      // coroutine.
      withContext(AppCoroutineContexts.ioContext) {
        runCatching<BaseResponse> {
          if (remove) {
            LoginRepository.api.destroyFan(userId)
          } else {
            LoginRepository.api.createFan(userId)
          }
        }.onSuccess { resp ->
          if (!resp.isSucceed) {
            Log.e(TAG, "user follow  failed : $resp")
          }
        }.onFailure { e ->
          Log.printErrStackTrace(TAG, e, "user follow failed")
        }
      }
    }
  }

  /**
   * A new source bound to userId is created each time the pager needs one.
   */
  private fun followers(userId: Int) = object : FlatPagingSource<User, UsersListResponse>(null) {

    override suspend fun fetchPage(cursor: String): UsersListResponse {
      // The paging cursor goes straight to the fans endpoint for this user.
      return LoginRepository.api.getFans(userId, cursor)
    }
  }

  private fun following(userId: Int) = object : FlatPagingSource<User, UsersListResponse>(null) {

    override suspend fun fetchPage(cursor: String): UsersListResponse {
      return LoginRepository.api.getFollowList(userId, cursor)
    }
  }

  companion object {
    private const val TAG = "FollowersViewModel"
  }
}
