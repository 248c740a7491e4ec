/*
 * Maps a page response to V items; a null result gives an empty page.
 */
package com.selrevik.video.repo

import android.os.Parcelable
import com.selrevik.video.bean.netapi.BaseMoreResponse

interface ItemTransform<P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P>> {
    fun transformItems(pageResponse: PR): List<V>?
}
