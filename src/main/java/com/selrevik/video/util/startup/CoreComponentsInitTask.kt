/*
 * Initializes MMKV-backed preferences, loads every installed package into
 * PackageManager.packageInfoCache keyed by package name, and then registers a receiver for package
 * additions and removals. The receiver is built with PackageInfoCollector and
 * PackageRemovedCallback.
 */
package com.selrevik.video.util.startup

import android.content.IntentFilter
import android.content.pm.PackageInfo
import com.selrevik.video.util.PackageInfoCollector
import com.selrevik.video.util.PackageManager
import com.selrevik.video.util.PackageRemovedCallback
import com.selrevik.video.util.pref.PrefManager
import com.tencent.mars.xlog.Log
import app.config.AppConfig
import task.InitTask

/**
 * 核心组件初始化任务，包括：
 * - PrefManager
 * - PackageManager
 */
object CoreComponentsInitTask : InitTask(
    "CoreComponentsInitTask",
    true,
    true
) {
    
    override fun run() {
        // 初始化偏好设置
        PrefManager.initMmkv()

        // 初始化已安装包信息缓存
        val packageInfos: MutableList<PackageInfo> = ArrayList()
        // If the query throws, the error is logged and the cache stays empty instead of aborting
        // startup.
        try {
            packageInfos.addAll(AppConfig.context.getPackageManager().getInstalledPackages(0))
        } catch (e: Exception) {
            Log.e("PackageManager", "getInstalledApks error: $e")
        }
        for (info in packageInfos) {
            PackageManager.packageInfoCache.put(info.packageName, info)
        }

        // 注册包变化监听
        val filter = IntentFilter()
        filter.addAction("android.intent.action.PACKAGE_ADDED")
        filter.addAction("android.intent.action.PACKAGE_REMOVED")
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package")
        val mPackageReceiver: PackageManager.PackageReceiver =
            PackageManager.PackageReceiver(PackageInfoCollector, PackageRemovedCallback)
        AppConfig.context.registerReceiver(mPackageReceiver, filter)
    }
}
