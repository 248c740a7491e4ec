package com.selrevik.video.view.adapter

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's paged lists: rows come from PagingData and are compared with diffCallback.
 */
abstract class BasePagingAdapter<T : Any, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(diffCallback: DiffUtil.ItemCallback<T>, workerDispatcher: kotlin.coroutines.CoroutineContext = kotlinx.coroutines.Dispatchers.Default) :
    PagingDataAdapter<T, VH>(diffCallback, workerDispatcher = workerDispatcher)
