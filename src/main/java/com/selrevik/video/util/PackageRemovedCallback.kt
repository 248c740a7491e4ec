package com.selrevik.video.util

/** Drops a removed package from [PackageManager.packageInfoCache]. */
object PackageRemovedCallback : (String) -> Unit {
    override fun invoke(packageName: String) {
        PackageManager.packageInfoCache.remove(packageName)
    }
}
