/*
 * Looks up a package's PackageInfo with flags 0 and caches it in PackageManager.packageInfoCache
 * under the package name. Any failure, such as a package that is not installed, is logged, and
 * nothing is cached.
 */
package com.selrevik.video.util

import android.content.pm.PackageInfo
import com.tencent.mars.xlog.Log
import app.config.AppConfig

object PackageInfoCollector : (String) -> Unit {
    override fun invoke(packageName: String) {
        try {
            val packageInfo: PackageInfo = AppConfig.context.packageManager.getPackageInfo(packageName, 0)
            PackageManager.packageInfoCache.put(packageName, packageInfo)
        } catch (e: Exception) {
            Log.e("PackageManager", "addPackage error: $e")
        }
    }
}
