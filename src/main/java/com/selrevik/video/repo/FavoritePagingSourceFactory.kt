/*
 * A function object that returns a new favorites paging source, using the shared ShowPlayApi, on
 * every call.
 */
package com.selrevik.video.repo

import androidx.paging.PagingSource
import com.selrevik.video.bean.parcel.Series

object FavoritePagingSourceFactory : () -> PagingSource<String, Series> {

    override fun invoke(): PagingSource<String, Series> =
        VideoFavoritePagingSource(FavoriteApiHolder.api)
}
