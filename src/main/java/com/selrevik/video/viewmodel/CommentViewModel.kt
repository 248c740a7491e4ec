/*
 * Holds the state behind the comment screens: a top-level list for an episode, a detail list under
 * one root comment and a dialogue list under one reply. Each list is a paging flow that is rebuilt
 * when its target changes. It is then passed again through one local step whenever
 * detailCommentCount, addedCount, reportedCount, blockedCount or updateCount changes. That step
 * inserts comments sent in this session, drops pinned, reported and blocked-user comments, and
 * swaps in edits from updatedComments. Sends, deletes and edits start when a VersionedState is
 * set. Each result flow calls the API on the IO context, records successes on the main context and
 * is shared eagerly. The page sources write back into this model.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertFooterItem
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.selrevik.framework.util.VersionedState
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.bean.netapi.response.CreateCommentResponse
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.bean.parcel.Episode
import com.selrevik.video.bean.parcel.User
import com.selrevik.video.bean.parcel.copyOf
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.util.pref.CommentPref
import com.tencent.mars.xlog.Log
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.withContext
import paging.PagerBuilder

class CommentViewModel(saveState: SavedStateHandle) : ViewModel() {

    val detailId = MutableStateFlow(R.id.comment_detail)

    /**
     * Its value is ignored by commentPagingFlow, but a change to it rebuilds the pager and reloads
     * the top-level list.
     */
    val isLoading = MutableStateFlow(false)
    /**
     * Passed to CommentPageSource as its reverse flag, so changing it reloads the top-level list
     * in the other order.
     */
    val isRefreshing = MutableStateFlow(false)
    /**
     * Raised by every successful send. Every list combines it, so a new value runs the insert pass
     * again and the sent comment appears. Detail and top-level first pages reset it to 0.
     */
    val detailCommentCount = MutableStateFlow(0)

    // 已发送、需要插入列表的评论
    val sentComments = mutableSetOf<EpComment>()
    /**
     * Kept equal to pinnedComments.size, so a change hides or shows comments in every list.
     */
    val addedCount = MutableStateFlow(0)
    val pinnedComments = mutableSetOf<EpComment>()
    /**
     * A new value makes every list filter again against reportedComments.
     */
    val reportedCount = MutableStateFlow(0)

    /**
     * Restored from the report_comment preference as dash-joined ids, each wrapped in an EpComment
     * that has only an id; for example "12-34" gives ids 12 and 34. One id that fails toLong
     * throws before addAll, so the set starts empty.
     */
    val reportedComments = mutableSetOf<EpComment>().apply {
        addAll(
            mutableListOf<EpComment>().apply {
                try {
                    CommentPref.commentPref.getString("report_comment", null)?.let { string ->
                        addAll(string.split("-").map { id -> EpComment(id.toLong()) })
                    }
                } catch (_: Exception) {
                }
            })
    }
    val blockedCount = MutableStateFlow(0)
    /**
     * Restored the same way from block_users with blank names. Filtering compares userId only, so
     * the blank names do not matter.
     */
    val blockedUsers = mutableSetOf<User>().apply {
        addAll(
            mutableListOf<User>().apply {
                try {
                    CommentPref.commentPref.getString("block_users", null)?.let { string ->
                        addAll(string.split("-").map { id -> User(id.toInt(), "", "") })
                    }
                } catch (_: Exception) {
                }
            })
    }

    // 删除、举报、屏蔽数量变化时刷新列表
    private val filterChanges = combine(addedCount, reportedCount, blockedCount) { added, reported, blocked ->
        added + reported + blocked
    }


    // 正在编辑的评论与实际修改的内容
    val updatingComment = VersionedState<EpComment>(null)
    /**
     * updateResult sends an edit only while this is non-empty and updatingComment is non-null.
     */
    val updatingMessage = MutableStateFlow("")

    /**
     * Returns false and changes nothing when no comment is being edited. Otherwise it empties the
     * text and ends the edit, which updateResult's non-empty filter ignores.
     */
    fun clearUpdatingComment(): Boolean {
        if (updatingComment.getValue() == null) return false
        updatingMessage.value = ""
        updatingComment.setValue(null)
        return true
    }


    fun setUpdatingComment(comment: EpComment) {
        Log.d("CommentViewModel", "set updating comment : $comment")
        updatingComment.setValue(comment)
    }


    fun setUpdatingMessage(message: String) {
        Log.d("CommentViewModel", "set updating comment message : $message")
        updatingMessage.value = message
    }


    /**
     * Raised after each successful edit so every list runs again and replaces items whose id is a
     * key in updatedComments.
     */
    val updateCount = MutableStateFlow(0)
    val updatedComments = HashMap<Long, EpComment>()


    /**
     * commentPagingFlow waits until this is non-null, and replyResult posts to its playIdCode.
     */
    val updatingEpisode = VersionedState<Episode>(null)


    /**
     * filterComments adds one to this after a pass that hid any comment. postValue lets that
     * happen off the main thread.
     */
    val totalCount = MutableLiveData(0)

    val totalCountLive: LiveData<Int> = totalCount

    val commentCount = MutableStateFlow(0)

    val commentCountFlow: StateFlow<Int> = commentCount


    /**
     * flatMapLatest drops the old pager when the episode or order changes. cachedIn keeps loaded
     * pages so that comments can be re-collected without refetching.
     */
    val commentPagingFlow =
        combine(isRefreshing, updatingEpisode.valueFlow.filterNotNull(), isLoading) { reverse, episode, _ ->
            episode to reverse
        }.flatMapLatest { pair ->
            PagerBuilder.create { CommentPageSource(this, pair.first, pair.second) }.flow
                .cachedIn(viewModelScope)
        }.flowOn(AppCoroutineContexts.ioContextBare)
            .flowOn(AppCoroutineContexts.mainContextBare)

    /**
     * mapLatest cancels a pass still running when newer data or a counter change arrives. For
     * example, when sentComments holds a root comment A and a reply B with rootId 7, A becomes a
     * header and item 7 gains B in its sons.
     */
    val comments = combine(commentPagingFlow, detailCommentCount, filterChanges, updateCount) { data, _, _, _ ->
        data
    }.mapLatest { data ->
        var result = data
        if (sentComments.size > 0) {
            // A sent comment with rootId 0 is put on top as a new item. A sent reply joins the sons
            // of its listed root comment, on a copy so that the row is bound again.
            for (comment in sentComments) {
                if (comment.rootId == 0L) {
                    result = result.insertHeaderItem(item = comment)
                    continue
                }
                // If the root comment is not among the loaded items, the reply is not shown in
                // this list.
                result = result.map { item -> if (item.id == comment.rootId) copyOf(item).apply { sons = sons.orEmpty() + comment; sonCount++ } else item }
            }
        }
        // Filtering runs before the edit lookup, so a hidden comment stays hidden even when it was
        // edited.
        filterComments(result).map { item -> updatedComments[item.id] ?: item }
    }.cachedIn(viewModelScope)


    /**
     * Backed by saved state, so the reply reference survives recreation. When it is null,
     * replyResult posts with reference id 0, which makes a root comment.
     */
    val referenceComment: MutableLiveData<EpComment> = saveState.getLiveData("reference_comment")
    val newComment = VersionedState<EpComment>(null)

    /**
     * Each new newComment is posted on the current episode. A newer comment cancels a pending
     * send, and exceptions become an empty CreateCommentResponse so the flow keeps running. It
     * emits the local comment with the response.
     */
    val replyResult = newComment.valueFlow.filterNotNull().mapLatest { comment ->
        val reference = referenceComment.value
        val pair = comment to reference
        try {
            pair to FavoriteApiHolder.api.createComment(
                comment.message!!,
                updatingEpisode.getValue()!!.playIdCode,
                reference?.id ?: 0L
            )
        } catch (e: Exception) {
            Log.printErrStackTrace("CommentViewModel", e, "create root comment failed.")
            pair to CreateCommentResponse()
        }
    }.flowOn(AppCoroutineContexts.ioContextBare)
        .map { (pair, response) ->
            if (response.isSucceed()) {
                // The server's entity is stored instead of the draft, so the inserted comment
                // carries the id and rootId the server gave it.
                response.entity?.let { sentComments.add(it) }
                detailCommentCount.value = detailCommentCount.value + 1
            }
            pair.first to response
        }.flowOn(AppCoroutineContexts.mainContextBare)
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    val replyTarget = VersionedState<EpComment>(null)
    val replyTargetFlow = replyTarget.valueFlow.shareIn(viewModelScope, SharingStarted.Eagerly)

    val detailRefreshCount = MutableStateFlow(0)
    /**
     * Emits the current reply target each time DetailPageSource raises detailRefreshCount after
     * refreshing that target.
     */
    val detailRefreshFlow = detailRefreshCount.mapLatest { replyTarget.getValue() }

    var isReplying = false
    val replyComment = MutableStateFlow(false)

    /**
     * The flags are written before the target, so anything reacting to the new target already
     * reads the matching replying state.
     */
    fun setReplyTarget(epComment: EpComment, isReplying: Boolean) {
        this.isReplying = isReplying
        this.replyComment.value = isReplying
        this.replyTarget.setValue(epComment)
    }

    fun getReplyComment() = replyTarget.getValue()


    /**
     * Replies under replyTarget. A sent comment becomes a header only when its rootId equals the
     * target's id.
     */
    val detailComments = combine(
        replyTarget.valueFlow.filterNotNull().flatMapLatest { comment ->
            PagerBuilder.create { DetailPageSource(comment, this) }.flow.cachedIn(viewModelScope)
        },
        detailCommentCount, filterChanges, updateCount
    ) { data, _, _, _ ->
        data
    }.mapLatest { data ->
        var result = data
        if (sentComments.size > 0) {
            for (comment in sentComments) {
                val target = replyTarget.getValue()
                if (target != null && comment.rootId == target.id) {
                    result = result.insertHeaderItem(item = comment)
                }
            }
        }
        filterComments(result).map { item -> updatedComments[item.id] ?: item }
    }.cachedIn(viewModelScope)

    val detailReference: MutableLiveData<EpComment> = saveState.getLiveData("reference_comment_in_detail")

    val detailReplyTarget = VersionedState<EpComment>(null)

    /**
     * Sends to detailReference, falling back to replyTarget. With neither set, it emits a null
     * target and an empty response without calling the API.
     */
    val detailReplyResult = detailReplyTarget.valueFlow.filterNotNull().mapLatest { comment ->
        val target = detailReference.value ?: replyTarget.getValue()
            ?: return@mapLatest null to CreateCommentResponse()
        try {
            target to FavoriteApiHolder.api.createComment(comment.message!!, "", target.id)
        } catch (e: Exception) {
            Log.printErrStackTrace("CommentViewModel", e, "sending detail comment failed.")
            target to CreateCommentResponse()
        }
    }.flowOn(AppCoroutineContexts.ioContextBare)
        .map { (target, response) ->
            if (response.isSucceed()) {
                response.entity?.let { sentComments.add(it) }
                detailCommentCount.value = detailCommentCount.value + 1
            }
            target to response
        }.flowOn(AppCoroutineContexts.mainContextBare)
        .shareIn(viewModelScope, SharingStarted.Eagerly)


    /**
     * A new value hides the comment at once by adding it to pinnedComments, and only then asks
     * DeleteComment to delete it. If the request fails, the comment is removed from the set and
     * shows again.
     */
    val detailAddTarget = VersionedState<EpComment>(null)

    val detailAddResult = detailAddTarget.valueFlow.filterNotNull().mapLatest { comment ->
        pinnedComments.add(comment)
        addedCount.value = pinnedComments.size
        comment
    }.mapLatest { comment -> DeleteComment()(comment) }
        .flowOn(AppCoroutineContexts.ioContextBare)
        .map { (comment, response) ->
            if (!response.isSucceed()) {
                pinnedComments.remove(comment)
                addedCount.value = pinnedComments.size
            }
            comment to response
        }.flowOn(AppCoroutineContexts.mainContextBare)
        .shareIn(viewModelScope, SharingStarted.Eagerly)


    /**
     * Built inside flow so that UpdateCommentCollector can pass results to this flow's collector.
     * clearUpdatingComment runs before the request, so the edit closes at once, and the collector
     * restores the edit on failure.
     */
    val updateResult = flow<Pair<EpComment, BaseResponse>> {
        combine(updatingMessage, updatingComment.valueFlow.filterNotNull()) { message, comment -> message to comment }
            .filter { (message, _) -> message.isNotEmpty() }
            .distinctUntilChanged { old, new -> old.first == new.first && old.second.id == new.second.id }
            .mapLatest { pair ->
                clearUpdatingComment()
                try {
                    pair to FavoriteApiHolder.api.updateComment(pair.first, pair.second.id)
                } catch (e: Exception) {
                    Log.printErrStackTrace("CommentViewModel", e, "update comment failed.")
                    pair to BaseResponse()
                }
            }.flowOn(AppCoroutineContexts.ioContextBare)
            .collect(UpdateCommentCollector(this, this@CommentViewModel))
    }.flowOn(AppCoroutineContexts.mainContextBare)
        .shareIn(viewModelScope, SharingStarted.Eagerly)


    val dialogueReplyTarget = VersionedState<EpComment>(null)
    val dialogueReplyTargetFlow = dialogueReplyTarget.valueFlow.shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * The pager is rebuilt per dialogue target. Sent replies to the target are appended at the
     * bottom.
     */
    val dialogueComments = combine(
        dialogueReplyTarget.valueFlow.filterNotNull().flatMapLatest { comment ->
            PagerBuilder.create { DialoguePageSource(comment, this) }.flow.cachedIn(viewModelScope)
        },
        detailCommentCount, updateCount, filterChanges
    ) { data, _, _, _ ->
        data
    }.mapLatest { data ->
        var result = data
        if (sentComments.size > 0) {
            for (comment in sentComments) {
                val target = dialogueReplyTarget.getValue()
                // Matched on parentId, unlike the rootId match in detailComments, so only direct
                // replies to the target are appended.
                if (target != null && comment.parentId == target.id) {
                    result = result.insertFooterItem(item = comment)
                }
            }
        }
        filterComments(result).map { item -> updatedComments[item.id] ?: item }
    }.cachedIn(viewModelScope)

    val dialogueReference: MutableLiveData<EpComment> = saveState.getLiveData("reference_comment_in_dialogue")

    val dialogueSendTarget = VersionedState<EpComment>(null)

    /**
     * Works like detailReplyResult, but falls back to the dialogue target and has its own saved
     * reference.
     */
    val dialogueResult = dialogueSendTarget.valueFlow.filterNotNull().mapLatest { comment ->
        val target = dialogueReference.value ?: dialogueReplyTarget.getValue()
            ?: return@mapLatest null to CreateCommentResponse()
        try {
            target to FavoriteApiHolder.api.createComment(comment.message!!, "", target.id)
        } catch (e: Exception) {
            Log.printErrStackTrace("CommentViewModel", e, "sending dialogue comment failed.")
            target to CreateCommentResponse()
        }
    }.flowOn(AppCoroutineContexts.ioContextBare)
        .map { (target, response) ->
            if (response.isSucceed()) {
                response.entity?.let { sentComments.add(it) }
                detailCommentCount.value = detailCommentCount.value + 1
            }
            target to response
        }.flowOn(AppCoroutineContexts.mainContextBare)
        .shareIn(viewModelScope, SharingStarted.Eagerly)


    val selectedTab = MutableStateFlow(-1)
    /**
     * The starting -1 never reaches observers, because negative tabs are filtered out.
     */
    val selectedTabFlow = selectedTab.mapLatest { tab -> tab }
        .filter { tab -> tab >= 0 }
        .shareIn(viewModelScope, SharingStarted.Eagerly)


    /**
     * setDetailState writes only detailState, and detailStateLive comes from saved state, so the
     * two are separate values.
     */
    val detailStateLive = saveState.getLiveData("comment_detail_state", 5)
    val detailState = MutableStateFlow(5)
    val detailStateFlow = detailState.mapLatest { state -> state }
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    val navIndex = MutableLiveData(0)
    /**
     * Drops repeated equal values of navIndex.
     */
    val navIndexDistinct: LiveData<Int> = navIndex.distinctUntilChanged()

    fun setDetailState(state: Int) {
        detailState.value = state
    }


    val navRequest = VersionedState<Pair<Int, CommentSource>>(null)
    val navRequestFlow = navRequest.valueFlow.shareIn(viewModelScope, SharingStarted.Eagerly)

    fun requestNavigation(index: Int, navigate: CommentSource) {
        navRequest.setValue(index to navigate)
    }


    /**
     * Persists and counts a user only when blockedUsers.add reports a new entry. The id is
     * appended to block_users unless it is already stored; for example, "5-9" with user 12 becomes
     * "5-9-12". Raising blockedCount filters every list again.
     */
    fun blockUser(user: User) {
        if (blockedUsers.add(user)) {
            val string = CommentPref.commentPref.getString("block_users", null)
            if (string != null) {
                val list = string.split("-")
                if (list.indexOf(user.userId.toString()) < 0) {
                    CommentPref.commentPref.putString("block_users", (list + user.userId.toString()).joinToString("-"))
                }
            } else {
                CommentPref.commentPref.putString("block_users", user.userId.toString())
            }
            blockedCount.value = blockedCount.value + 1
        }
    }


    // 过滤已删除、已举报和被屏蔽用户的评论
    private fun filterComments(data: PagingData<EpComment>): PagingData<EpComment> {
        // The three filters run in turn, and any dropped comment sets the flag. A set flag adds
        // one to totalCount, however many comments were hidden.
        var filtered = false
        val result = data
            .filter { comment -> !pinnedComments.contains(comment).also { if (it) filtered = true } }
            .filter { comment -> !reportedComments.contains(comment).also { if (it) filtered = true } }
            .filter { comment ->
                blockedUsers.none { user -> user.userId == comment.userId }.also { if (!it) filtered = true }
            }
        if (filtered) {
            totalCount.postValue(totalCount.value!! + 1)
        }
        return result
    }


    companion object {
        /**
         * Runs on the IO context and only logs the response or the failure; the caller gets
         * nothing back.
         */
        suspend fun likeComment(commentId: Long, like: Int) {
            withContext(AppCoroutineContexts.ioContextBare) {
                try {
                    val response = FavoriteApiHolder.api.likeComment(commentId, like)
                    Log.i("CommentViewModel", "like comment : $commentId, response : $response")
                } catch (e: Exception) {
                    Log.printErrStackTrace("CommentViewModel", e, "like comment failed.")
                }
            }
        }
    }
}
