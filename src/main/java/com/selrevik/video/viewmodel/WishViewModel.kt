/*
 * Holds the six fields of the wish form, each with a title and hint from string resources, and
 * exposes them to the screen as one page of paging data. updateContent writes text into the item
 * of the matching type and calls refreshSignal.setValue, whose versionFlow is combined into state.
 * Each emission of state is built from copies of the items as they are at that moment.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.selrevik.framework.util.VersionedState
import com.selrevik.video.bean.parcel.WishItem
import com.selrevik.video.bean.parcel.WishType
import com.selrevik.video.olcs.R
import framework.Framework
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class WishViewModel : ViewModel() {
    val wishItems = ArrayList<WishItem>()
    val refreshSignal = VersionedState<Int>(0)

    /**
     * flowOf emits only once, so later emissions of state come from refreshSignal.versionFlow.
     */
    val state = combine(
        flowOf(PagingData.from(wishItems)),
        refreshSignal.versionFlow,
        ::wishStateTransform
    )

    /**
     * The order of these additions is the order in which the fields are shown.
     */
    init {
        wishItems += WishItem(
            type = WishType.NAME,
            title = R.string.wish_input_video_name_title.getStr(),
            hint = R.string.wish_input_video_name_hint.getStr()
        )
        wishItems += WishItem(
            type = WishType.CATEGORY,
            title = R.string.wish_input_video_category_title.getStr(),
            hint = R.string.wish_input_video_category_hint.getStr()
        )
        wishItems += WishItem(
            type = WishType.REGION,
            title = R.string.wish_input_video_region_title.getStr(),
            hint = R.string.wish_input_video_region_hint.getStr()
        )
        wishItems += WishItem(
            type = WishType.YEAR,
            title = R.string.wish_input_video_year_title.getStr(),
            hint = R.string.wish_input_video_year_hint.getStr()
        )
        wishItems += WishItem(
            type = WishType.DIRECTOR,
            title = R.string.wish_input_video_director_title.getStr(),
            hint = R.string.wish_input_video_director_hint.getStr()
        )
        wishItems += WishItem(
            type = WishType.INTRODUCTION,
            title = R.string.wish_input_video_introduction_title.getStr(),
            hint = R.string.wish_input_video_introduction_hint.getStr()
        )
    }

    /** Each refresh shows the items as they are now; the first page data only starts it. */
    private fun wishStateTransform(data: PagingData<WishItem>, version: Int): PagingData<WishItem> =
        PagingData.from(wishItems.map { it.copy() })

    fun updateContent(type: WishType, content: String?) {
        // A type with no item skips the refresh; init adds one item per type, so find hits that
        // item.
        wishItems.find { it.type == type }?.let {
            it.content = content
            refreshSignal.setValue(0)
        }
    }
}

/**
 * Resolves a string resource id through the context held by Framework.
 */
private fun Int.getStr(): String = Framework.context.getString(this)
