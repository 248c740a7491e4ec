package com.selrevik.video.module.video.cache

import com.selrevik.video.bean.parcel.Episode

/** Episodes in the show's order: by epId, then by episode number. */
class EpisodeOrderComparator : Comparator<Episode> {
    override fun compare(a: Episode, b: Episode): Int =
        compareValuesBy(a, b, Episode::epId, Episode::episodeId)
}
