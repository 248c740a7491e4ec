package com.selrevik.video.bean.parcel

/**
 * A daily task: done when score reaches requireScore. handleType 2 is a task done by sharing
 * shareText and shareUrl.
 */
data class DailyTask(
    var id: Int = 0,
    var alias: String? = null,
    var icon: String? = null,
    var attention: String? = null,
    var reward: String? = null,
    var score: Int = 0,
    var requireScore: Int = 0,
    var handleType: Int = 0,
    var shareText: String? = null,
    var shareUrl: String? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(DailyTask::class.java)

        val diffCallback = ItemDiff<DailyTask> { it.id }
    }
}
