/*
 * Sorts notices in ascending displayIndex order, and compareValues places nulls before any value.
 */
package com.selrevik.video.util

import com.selrevik.video.bean.netapi.response.Notice

import kotlin.comparisons.compareValues

class NoticeComparator : Comparator<Notice> {
    override fun compare(o1: Notice, o2: Notice): Int {
        return compareValues(o1.displayIndex, o2.displayIndex)
    }
}
