package com.selrevik.video.bean.parcel

/** The newest build: where to get it, its version, what changed, and updateType 2 if forced. */
data class VersionInfo(
    var url: String? = null,
    var versionCode: Int = 0,
    var versionName: String? = null,
    var content: String? = null,
    var updateType: Int = 0,
) : JsonParcelable {
    val isForceUpdate: Boolean
        get() = updateType == 2

    companion object {
        @JvmField
        val CREATOR = JsonCreator(VersionInfo::class.java)
    }
}
