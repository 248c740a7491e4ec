/*
 * Wraps an Ad as a playable media item that uses the ad's media URL and the localized ad label. A
 * null mediaUrl throws during construction.
 */
package com.selrevik.video.activity

import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.olcs.R
import framework.Framework
import com.selrevik.video.player.BaseMediaItem

class ExchangeFragment(
    val ad: Ad,
) :
    BaseMediaItem(
        ad.mediaUrl!!,
        null,
        0L,
        true,
        false,
        false,
        true,
        Framework.context.getString(R.string.ad),
        true,
        false,
        true
    )
