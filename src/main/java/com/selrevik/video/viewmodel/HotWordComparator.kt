package com.selrevik.video.viewmodel

import com.selrevik.video.bean.parcel.SearchHotWord

/** Hot words with a badge colour come first; the order is otherwise kept. */
class HotWordComparator : Comparator<SearchHotWord> {
    override fun compare(a: SearchHotWord, b: SearchHotWord): Int =
        a.color.isNullOrEmpty().compareTo(b.color.isNullOrEmpty())
}
