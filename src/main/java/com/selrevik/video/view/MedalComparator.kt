package com.selrevik.video.view

import com.selrevik.video.bean.parcel.Medal

/**
 * Worn medals first, then higher activated levels.
 */
class MedalComparator : Comparator<Medal> {
    override fun compare(a: Medal, b: Medal): Int =
        compareValuesBy(b, a, { it.adorn }, { it.curLevel })
}
