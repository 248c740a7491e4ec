/*
 * Fetches trend pages for a fixed page number from the API, passing along the key it receives; the
 * owning view model's currentUser is updated from each response.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.bean.netapi.response.StoryResponse
import com.selrevik.video.bean.parcel.Story
import com.selrevik.video.repo.FlatPagingSource
import com.selrevik.video.repo.LoginRepository

class StoryPagingSource(
    private val page: Int,
    private val viewModel: StoryViewModel,
) : FlatPagingSource<Story, StoryResponse>(null) {
    override suspend fun fetchPage(nextKey: String): StoryResponse =
        LoginRepository.api.getTrends(page, nextKey).also {
            // Responses without a user leave currentUser unchanged.
            if (it.user != null) {
                viewModel.currentUser.setValue(it.user)
            }
        }
}
