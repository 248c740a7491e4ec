/*
 * Resolves the app's distribution channel, hands a crash report from the previous run to feedback,
 * starts network-state monitoring and initializes analytics, then sets StartupState.asyncInitDone.
 * The channel is chosen in order: the cached preference, then ChannelReader, then the
 * "bella_channel" manifest meta-data, then a fixed default. The result is written back to
 * preferences so later launches read it straight from the cache. initStatistics reads
 * AppConfig.getChannel(), so it is called only after the channel block has stored a value.
 */
package com.selrevik.video.util.startup

import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Log
import channel.ChannelReader
import com.selrevik.framework.util.ConnectivityMonitor
import com.selrevik.framework.util.FileUtils2
import com.selrevik.framework.util.NetworkUtils2
import com.selrevik.framework.util.StringFormatter
import com.selrevik.video.FSApplication
import com.selrevik.video.statistics.Analytics
import com.selrevik.video.util.pref.SettingPref
import com.selrevik.video.viewmodel.FeedbackViewModel
import app.config.AppConfig
import app.config.CachePaths
import java.io.File
import task.InitTask

/**
 * 异步高优先级初始化任务
 * 在启动后台线程执行，包括：
 * - 渠道信息获取
 * - 上次崩溃上报
 * - ConnectivityMonitor 注册
 * - Statistics 初始化
 */
object AsyncHighPriorityInitTask : InitTask(
    "AsyncHighPriorityInitTask",
    false,
    false
) {
    
    override fun run() {
        // 初始化渠道信息：优先读取缓存，其次读取 APK 渠道，再次读取 meta-data
        synchronized(AppConfig.lock) {
            val prefs = SettingPref.settingPref
            val savedChannel = prefs.getString("apk_origin_channel", null)
            // Once a channel has been saved, every later launch skips the APK and meta-data
            // lookups, so the first resolved value sticks.
            if (savedChannel != null) {
                AppConfig.channel = savedChannel
            } else {
                var channel = ChannelReader.getChannel(AppConfig.context)
                if (channel.isNullOrEmpty()) {
                    val context = AppConfig.context
                    val applicationInfo: ApplicationInfo = context.packageManager
                        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    val metaChannel = applicationInfo.metaData.getString("bella_channel")
                    if (metaChannel != null) {
                        channel = metaChannel
                    }
                }
                // When neither source yields a non-empty value, "selrevik_default" is used, so
                // channel is never null or empty after this block.
                channel = if (channel.isNullOrEmpty()) "selrevik_default" else channel
                AppConfig.channel = channel
                prefs.putString("apk_origin_channel", AppConfig.getChannel())
            }
        }

        // 上次崩溃上报
        val crashFile = File(CachePaths.crashAnrLockFile)
        // This is the same path that the xcrash Java, native and ANR callbacks receive in
        // BasicComponentsInitTask; its text goes to feedback with an "[AutoUpload]" prefix.
        if (crashFile.exists()) {
            FeedbackViewModel.uploading = true
            FeedbackViewModel.autoUploadDesc = "[AutoUpload]" + crashFile.readText()
        }
        // The file is deleted whether or not it existed, so one crash record is handed to feedback
        // only once.
        FileUtils2.delete(crashFile)

        // 注册网络监听
        val context = AppConfig.context
        // isCallbackRegistered becomes true only after registration succeeds, so a
        // SecurityException leaves it false and a later call tries again.
        if (!ConnectivityMonitor.isCallbackRegistered) {
            ConnectivityMonitor.context = context.applicationContext
            ConnectivityMonitor.isConnected = NetworkUtils2.isNetworkAvailable(context, false)
            ConnectivityMonitor.isWifi = NetworkUtils2.isWifiAvailable(context)
            try {
                val sdkInt = Build.VERSION.SDK_INT
                // Traced cases: SDK 21 uses the broadcast receiver, SDK 23 without write-settings
                // permission uses the receiver, SDK 23 with that permission uses the network
                // callback, and SDK 24 and above use the callback.
                if (sdkInt <= 23 && (sdkInt != 23 || !Settings.System.canWrite(context))) {
                    val filter = IntentFilter()
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
                    context.registerReceiver(ConnectivityMonitor.connectivityReceiver, filter)
                } else if (sdkInt >= 23) {
                    ConnectivityMonitor.registerNetworkCallback()
                }
                ConnectivityMonitor.isCallbackRegistered = true
            } catch (e: SecurityException) {
                Log.w("ConnectivityMonitor", "Failed to register", e)
            }
        }

        // 初始化 Statistics
        initStatistics(FSApplication.instance)
        
        // This is set last, so it becomes true only when every earlier step returned without
        // throwing.
        StartupState.asyncInitDone = true
    }
    
    /**
     * 初始化统计分析模块
     */
    @JvmStatic
    fun initStatistics(application: FSApplication) {
        val channel = AppConfig.getChannel()
        val userId = UserIdProvider
        
        // 必须在工作线程中执行
        require(Thread.currentThread() != Looper.getMainLooper().thread) {
            StringFormatter.format("Init statistics in worker thread.")
        }
        
        // 检查是否已初始化或正在初始化
        if (Analytics.initialized.get() || Analytics.initializing.get()) {
            return
        }
        
        Analytics.initializing.set(true)
        Analytics.appContext = application
        Analytics.userId = userId
        Analytics.channel = channel
        
        // start() runs while holding the Analytics monitor. initializing is cleared only after
        // start() returns.
        synchronized(Analytics) {
            Analytics.start()
        }
        
        Analytics.initializing.set(false)
    }
}
