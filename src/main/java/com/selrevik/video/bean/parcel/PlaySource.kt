package com.selrevik.video.bean.parcel

/** A source a show's episodes can be played from. */
data class PlaySource(var sourceId: Int = 0) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(PlaySource::class.java)
    }
}
