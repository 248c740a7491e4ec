package com.selrevik.video.bean.parcel

/** Something on the home page that opens a show when tapped. */
interface IShow {
    val show: Series?
}
