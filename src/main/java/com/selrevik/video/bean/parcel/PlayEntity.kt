package com.selrevik.video.bean.parcel

import com.selrevik.video.bean.netapi.response.PlayRecord

/**
 * What an episode offers the current user: the resolutions it may play, those it may not
 * (unlockable with coins), the user's VIP role and where the user left off.
 */
data class PlayEntity(
    var plays: List<PlayInfo>? = null,
    var unauthorizedPlays: List<PlayInfo>? = null,
    var unlockCoins: Int = 0,
    var role: Role? = null,
    var showPlayRecord: PlayRecord? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(PlayEntity::class.java)

        /** The playable resolution with the highest number, null when none can be played. */
        fun highestResolutionPlayInfo(entity: PlayEntity): PlayInfo? =
            entity.plays?.filter { !it.playUrl.isNullOrEmpty() }?.maxByOrNull { it.resolutionInt }
    }
}
