package com.selrevik.video.module.video.cache

import com.google.android.exoplayer2.offline.Download

/**
 * The state of a download as the app shows it: ExoPlayer's Download states by [value], plus the
 * app's own NOT_ADD (never added), QUEUEING (in the app's queue, not yet given to ExoPlayer) and
 * STOPPING (paused by the user, ExoPlayer not stopped yet).
 */
enum class DownloadState(val value: Int) {
    STATE_NOT_ADD(-1),
    STATE_QUEUEING(-2),
    STATE_STOPPING(-3),
    STATE_QUEUED(Download.STATE_QUEUED),
    STATE_STOPPED(Download.STATE_STOPPED),
    STATE_DOWNLOADING(Download.STATE_DOWNLOADING),
    STATE_COMPLETED(Download.STATE_COMPLETED),
    STATE_FAILED(Download.STATE_FAILED),
    STATE_REMOVING(Download.STATE_REMOVING);

    /** Queued in the app or in ExoPlayer, or running. */
    val isDownloading: Boolean
        get() = this == STATE_QUEUEING || this == STATE_QUEUED || this == STATE_DOWNLOADING

    val isPaused: Boolean
        get() = this == STATE_STOPPING

    val isStopped: Boolean
        get() = this == STATE_STOPPED

    val isFailed: Boolean
        get() = this == STATE_FAILED

    val isCompleted: Boolean
        get() = this == STATE_COMPLETED

    /** Never added to the downloads. */
    val isIdle: Boolean
        get() = this == STATE_NOT_ADD

    /** Running or queued, so tapping download asks whether to cancel it. */
    val shouldPrompt: Boolean
        get() = isDownloading

    /** Finished or stopped, so tapping download offers to remove the record. */
    val isRemovable: Boolean
        get() = isCompleted || isStopped
}
