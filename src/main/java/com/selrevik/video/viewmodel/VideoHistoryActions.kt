package com.selrevik.video.viewmodel

import com.selrevik.video.bean.parcel.Series

/** What the history and favourite screens tell their view models. */
sealed class VideoHistoryActions<T> {
    class Reset<T> : VideoHistoryActions<T>()

    /** These series were deleted. */
    class VideoHistorySeriesAction(val items: List<Series>) : VideoHistoryActions<Series>()

    /** Everything was cleared. */
    class VideoHistoryClearAction : VideoHistoryActions<Series>()
}
