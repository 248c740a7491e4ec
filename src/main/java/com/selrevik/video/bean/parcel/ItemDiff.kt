package com.selrevik.video.bean.parcel

import androidx.recyclerview.widget.DiffUtil

/**
 * List diff for beans: the same item when key gives equal values, the same contents when
 * contents gives equal values (with key alone, when the beans are equal).
 */
class ItemDiff<T : Any>(private val key: (T) -> Any?, private val contents: (T) -> Any?) : DiffUtil.ItemCallback<T>() {

    constructor(key: (T) -> Any?) : this(key, { it })

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = key(oldItem) == key(newItem)

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = contents(oldItem) == contents(newItem)
}
