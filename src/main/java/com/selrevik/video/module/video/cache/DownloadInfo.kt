package com.selrevik.video.module.video.cache

/**
 * Download figures of an episode, a series or all downloads: [bytes] done, [percent] done,
 * [speed] in bytes per millisecond measured at [lastTime]; for a series, [count] episodes of
 * which [downloadingCount] are downloading.
 */
class DownloadInfo {
    var state: DownloadState = DownloadState.STATE_NOT_ADD
    var failedReason: Int = 0
    var count: Int = 0
    var downloadingCount: Int = 0
    var bytes: Long = 0
    var percent: Float = 0f
    var speed: Long = 0
    var lastTime: Long = 0
}
