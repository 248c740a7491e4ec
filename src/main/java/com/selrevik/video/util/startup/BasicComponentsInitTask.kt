/*
 * Sets up the app's base services in a fixed order: host and Retrofit registration, the native
 * library loader, Xlog logging, xcrash, Fresco, emoji support and the video player engine. The
 * loader lambda stored in MessageSink.loader is also handed to xcrash, so xcrash loads its native
 * libraries through ReLinker with the same argument checks. All three crash callbacks share one
 * lock-file path, which AsyncHighPriorityInitTask reads on the next launch. Fresco is set up only
 * while ImageMemoryConfig.initialized is false, and its memory pool sizes come from /proc/meminfo.
 */
package com.selrevik.video.util.startup

import android.content.Context
import android.util.SparseIntArray
import androidx.core.provider.FontRequest
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import com.selrevik.framework.util.MessageSink
import com.selrevik.video.http.ApiClient
import com.selrevik.video.olcs.R
import com.selrevik.video.util.video.Exo2PlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import app.config.AppConfig
import app.config.CachePaths
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.getkeepsafe.relinker.ReLinker
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import image.BitmapConfigSupplier
import image.DiskCacheDirSupplier
import app.image.ImageMemoryConfig
import image.NavAnimations
import logger.LoaderLogger
import path.PathProvider
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory
import com.facebook.imagepipeline.memory.PoolParams
import java.io.File
import java.io.RandomAccessFile
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import task.InitTask
import xcrash.ILibLoader
import xcrash.XCrash

/**
 * 基础组件初始化任务，包括：
 * - 宿主应用、Retrofit 与路径注册
 * - SO 库加载器
 * - Xlog 日志系统
 * - xcrash 崩溃捕获
 * - Fresco 图片加载
 * - Emoji 兼容包
 */
object BasicComponentsInitTask : InitTask(
    "BasicComponentsInitTask",
    true,
    true
) {
    
    override fun run() {
        // 注册宿主应用、Retrofit 与路径
        val application = AppConfig.config.app
        app.network.AppHolder.app = application
        app.network.AppHolder.retrofit = ApiClient.retrofit
        app.network.AppHolder.paths = PathProvider

        // SO 库加载器
        MessageSink.loader = { name: String ->
            val loader = ReLinker.log(LoaderLogger(5))
            val context = AppConfig.context
            if (context == null) {
                // Both checks run before ReLinker is touched, so a missing context or an empty
                // library name fails with a clear message.
                throw IllegalArgumentException("Given context is null")
            }
            if (name.isEmpty()) {
                throw IllegalArgumentException("Given library is either null or empty")
            }
            loader.log("Beginning load of %s...", name)
            loader.loadLibrary(context, name, null as String?)
        }

        // 初始化日志
        val level = if (AppConfig.isDebugBuild()) 0 else 2
        // The mmap cache lives under the app's internal files directory. Finished logs go to
        // CachePaths.xlogDir with the "bella" name prefix. Debug builds pass level 0 and all other
        // builds pass 2.
        val mmapDir = AppConfig.context.filesDir.absolutePath + File.separator + "xlog"

        // Catching Throwable also covers native link errors. On failure the error goes to the
        // platform log, Xlog is not installed, and startup continues.
        try {
            Xlog.open(true, level, 0, mmapDir, CachePaths.xlogDir, "bella", "")
            Log.setLogImp(Xlog())
            Xlog.setConsoleLogOpen(AppConfig.isDebugBuild())
        } catch (e: Throwable) {
            android.util.Log.e("Xlog", "init xlog failed.", e)
        }

        // 初始化 xcrash，回调共享崩溃标记文件
        val crashLockFile = Ref.ObjectRef<File>()
        // The ObjectRef holds one File instance that all three callbacks share.
        crashLockFile.element = File(CachePaths.crashAnrLockFile)
        val config = XCrash.InitParameters()
        config.setLogDir(CachePaths.xcrashDir)
        config.setLogger(XlogLogger())
        // Any native library xcrash needs is loaded through MessageSink.loader, the ReLinker
        // lambda set above.
        config.setLibLoader(ILibLoader { MessageSink.loader(it) })
        config.setJavaCallback(CrashLockCallback(crashLockFile))
        config.setNativeCallback(CrashLockCallback(crashLockFile))
        config.setAnrCallback(CrashLockCallback(crashLockFile))
        XCrash.init(AppConfig.context, config)

        // 初始化 Fresco
        if (!ImageMemoryConfig.initialized) {
            FLog.setLoggingDelegate(XlogLogger())
            
            var memTotal: Long = 0
            var memAvailable: Long = 0
            // The pattern captures a field name and its number. For example, "MemFree:   512000
            // kB" gives the key "MemFree" and the value "512000".
            val pattern: Pattern = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)")
            
            try {
                val fileReader = RandomAccessFile("/proc/meminfo", "r")
                var memInfo: String?
                while ((fileReader.readLine().also { memInfo = it }) != null) {
                    val matcher = pattern.matcher(memInfo!!)
                    if (matcher.find()) {
                        val key = matcher.group(1)
                        val value = matcher.group(2)
                        if (key.startsWith("MemTotal")) {
                            memTotal = value.toLong()
                        } else if (key.startsWith("MemFree") || key.startsWith("Buffers") ||
                            key.startsWith("Cached") || key.startsWith("SwapFree")
                        ) {
                            // Available memory is the sum of MemFree, Buffers, Cached and
                            // SwapFree. For example, 300000 + 20000 + 150000 + 0 gives 470000 kB.
                            memAvailable += value.toLong()
                        }
                    }
                }
                fileReader.close()
                // /proc/meminfo reports values in kB, so both totals are converted to bytes here.
                // For example, 470000 kB becomes 481,280,000 bytes.
                memTotal *= 1024
                memAvailable *= 1024
            } catch (t: Throwable) {
                Log.printErrStackTrace("", t, "get memory size from meminfo failed.")
            }
            // If reading failed or no matching lines were found, the sum is 0. In that case the
            // JVM's free heap is used, with a floor of 100,000,000 bytes.
            val cacheBase = if (memAvailable <= 0) {
                Log.w("FrescoManager", "get memory size failed, use vm memory")
                Runtime.getRuntime().freeMemory().coerceAtLeast(100000000)
            } else {
                memAvailable
            }
            
            // Capping the value at Int.MAX_VALUE (2,147,483,647) keeps the toInt() conversions
            // below from overflowing.
            val maxCacheSize = cacheBase.coerceAtMost(0x7FFFFFFFL)
            val maxMemory = Runtime.getRuntime().maxMemory()
            val totalMemory = Runtime.getRuntime().totalMemory()
            Log.i("FrescoManager", "fresco init with memory status : $maxCacheSize, $maxMemory, $totalMemory, $memTotal, $memAvailable")
            val poolConfigBuilder = PoolConfig.newBuilder()
            poolConfigBuilder.setMemoryTrimmableRegistry(NavAnimations.getInstance())
            // The bitmap pool gets a soft cap of half the budget and a hard cap of three quarters.
            // For the 2,147,483,647 cap this gives 1,073,741,823 and 1,610,612,733 (integer
            // division by 4 happens before multiplying by 3). An empty SparseIntArray defines no
            // bucket sizes.
            poolConfigBuilder.setBitmapPoolParams(PoolParams(
                (maxCacheSize / 2).toInt(),
                (maxCacheSize / 4 * 3).toInt(),
                SparseIntArray(0)
            ))
            val poolFactory = PoolFactory(poolConfigBuilder.build())

            val pipelineBuilder = ImagePipelineConfig.newBuilder(AppConfig.context)
            pipelineBuilder.setBitmapMemoryCacheParamsSupplier(BitmapConfigSupplier())
            pipelineBuilder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            pipelineBuilder.setDownsampleEnabled(true)
            pipelineBuilder.setResizeAndRotateEnabledForNetwork(true)
            val diskCacheBuilder = DiskCacheConfig.newBuilder(AppConfig.context)
            // The main disk cache is limited to 41,943,040 bytes.
            diskCacheBuilder.setMaxCacheSize(40 * 1024 * 1024L)
            // The directory supplier is created lazily as one shared instance under its class
            // lock, so concurrent callers reuse the same object.
            val dirSupplier = synchronized(DiskCacheDirSupplier::class.java) {
                if (DiskCacheDirSupplier.instance == null) {
                    DiskCacheDirSupplier.instance = DiskCacheDirSupplier()
                }
                DiskCacheDirSupplier.instance!!
            }
            diskCacheBuilder.setBaseDirectoryPathSupplier(dirSupplier)
            pipelineBuilder.setMainDiskCacheConfig(diskCacheBuilder.build())
            pipelineBuilder.setMemoryTrimmableRegistry(NavAnimations.getInstance())
            pipelineBuilder.setDownsampleEnabled(true)
            pipelineBuilder.setPoolFactory(poolFactory)
            val frescoConfig = pipelineBuilder.build()
            Fresco.initialize(AppConfig.context, frescoConfig)
            // The same NavAnimations instance serves as the trimmable registry for the pool and
            // the pipeline. Registering it for component callbacks delivers the system's
            // memory-trim events to it.
            AppConfig.context.registerComponentCallbacks(NavAnimations.getInstance())
            ImageMemoryConfig.initialized = true
        }

        // 初始化 Emoji
        initEmoji()

        // The players run on the app's ExoPlayer engine
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
    }
    
    /**
     * Configures two emoji systems: androidx EmojiCompat with a downloadable font, and
     * EmojiManager with the Google emoji provider.
     */
    @JvmStatic
    fun initEmoji() {
        val context: Context = AppConfig.context
        // The font is requested from the Google Play services font provider. The certificate array
        // lets the provider's signature be verified.
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        // With setReplaceAll(true), EmojiCompat replaces every emoji it finds, not only the ones
        // the system font cannot render.
        val compat = EmojiCompat.init(
            FontRequestEmojiCompatConfig(context, fontRequest)
                .setReplaceAll(true)
        )
        val provider = GoogleEmojiProvider()

        // 设置到 EmojiManager
        EmojiManager.install(provider)
    }
}
