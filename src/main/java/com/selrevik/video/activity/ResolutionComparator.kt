/*
 * Compares play options so that lists sort by resolution.
 */
package com.selrevik.video.activity

import com.selrevik.video.bean.parcel.PlayInfo

// Orders by resolution, highest first.
class ResolutionComparator : Comparator<PlayInfo> {
    /**
     * The arguments are swapped, so 720 against 1080 gives a positive result and 1080 sorts first.
     */
    override fun compare(second: PlayInfo, first: PlayInfo): Int = compareValues(first.resolutionInt, second.resolutionInt)
}
