package com.selrevik.video.util.startup

import android.content.Context
import android.util.SparseIntArray
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import com.selrevik.framework.util.MessageSink
import com.selrevik.video.http.ApiClient
import com.selrevik.video.olcs.R
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import app.config.AppConfig
import app.config.CachePaths
import diskcache.DiskCacheSettings
import emoji.EmojiManager
import emojimodel.EmojiCategory
import emojimodel.EmojiLoadResult
import app.image.pipeline.FrescoGlobals
import helper.EmojiPopupHelper
import image.BitmapConfigSupplier
import image.DiskCacheDirSupplier
import app.image.ImageMemoryConfig
import image.NavAnimations
import kotlinx.coroutines.h0_2
import logger.LoaderLogger
import logging.LoggingDelegates
import com.selrevik.video.util.startup.LibraryLoader
import path.PathProvider
import pool.MemoryPoolConfig
import pool.MemoryPoolFactory
import pool.MemoryPoolParams
import java.io.File
import java.io.RandomAccessFile
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import task.InitTask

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
    name = "BasicComponentsInitTask",
    isMainThread = true,
    isAsync = true
) {
    
    override fun run() {
        // 注册宿主应用、Retrofit 与路径
        val application = AppConfig.config.app
        app.network.AppHolder.app = application
        app.network.AppHolder.retrofit = ApiClient.retrofit
        app.network.AppHolder.paths = PathProvider

        // SO 库加载器
        MessageSink.loader = { name: String ->
            val loader = LibraryLoader()
            loader.logger = LoaderLogger(5)
            val context = AppConfig.context
            if (context == null) {
                // The loader rejects a null context or an empty library name with
                // IllegalArgumentException before any load is attempted.
                throw IllegalArgumentException("Given context is null")
            }
            if (name.isEmpty()) {
                throw IllegalArgumentException("Given library is either null or empty")
            }
            loader.log("Beginning load of %s...", name)
            loader.loadLibrary(context, name, null)
        }

        // 初始化日志
        val level = if (AppConfig.isDebugBuild()) 0 else 2
        val mmapDir = AppConfig.context.filesDir.absolutePath + File.separator + "xlog"

        // Xlog failures are logged through android.util.Log and swallowed, so startup continues
        // without file logging.
        try {
            Xlog.open(true, level, 0, mmapDir, CachePaths.xlogDir, "bella", "")
            Log.setLogImp(Xlog())
            Xlog.setConsoleLogOpen(AppConfig.isDebugBuild())
        } catch (e: Throwable) {
            android.util.Log.e("Xlog", "init xlog failed.", e)
        }

        // 初始化 xcrash，回调共享崩溃标记文件
        val crashLockFile = Ref.ObjectRef<File>()
        // One Ref holds the shared file for all three crash callbacks. AsyncHighPriorityInitTask
        // reads and deletes this same path on the next start.
        crashLockFile.element = File(CachePaths.crashAnrLockFile)
        val config = xcrash.j_2.a_2()
        config.b = CachePaths.xcrashDir
        config.c = EmojiPopupHelper()
        config.d = androidx.constraintlayout.core.parser.a_2()
        config.e = androidx.camera.core.b1_2(crashLockFile)
        config.f = androidx.activity.result.a_2(crashLockFile)
        config.h = androidx.activity.result.b(crashLockFile)
        xcrash.j_2.a(AppConfig.context, config)

        // 初始化 Fresco
        if (!ImageMemoryConfig.initialized) {
            LoggingDelegates.delegate = h0_2()
            
            var memTotal: Long = 0
            var memAvailable: Long = 0
            val pattern: Pattern = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)")
            
            try {
                // /proc/meminfo reports values in kB. "Available" is estimated as MemFree +
                // Buffers + Cached + SwapFree. Both totals are scaled to bytes after the loop.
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
                            memAvailable += value.toLong()
                        }
                    }
                }
                fileReader.close()
                // Example: MemFree 500000 plus Cached 1000000 gives 1500000 kB, which is
                // 1536000000 bytes.
                memTotal *= 1024
                memAvailable *= 1024
            } catch (t: Throwable) {
                Log.printErrStackTrace("", t, "get memory size from meminfo failed.")
            }
            // If meminfo could not be read or summed to 0, JVM free memory is used instead, with a
            // floor of 100000000 bytes.
            val cacheBase = if (memAvailable <= 0) {
                Log.w("FrescoManager", "get memory size failed, use vm memory")
                Runtime.getRuntime().freeMemory().coerceAtLeast(100000000)
            } else {
                memAvailable
            }
            
            // The value is capped at Int.MAX_VALUE because the pool parameters below take Int
            // sizes.
            val maxCacheSize = cacheBase.coerceAtMost(0x7FFFFFFFL)
            val maxMemory = Runtime.getRuntime().maxMemory()
            val totalMemory = Runtime.getRuntime().totalMemory()
            Log.i("FrescoManager", "fresco init with memory status : $maxCacheSize, $maxMemory, $totalMemory, $memTotal, $memAvailable")
            val poolConfigBuilder = MemoryPoolConfig.Builder()
            poolConfigBuilder.memoryTrimmableRegistry = NavAnimations.getInstance()
            // The pool uses half and three quarters of the cache base. For 1536000000 these are
            // 768000000 and 1152000000. With the cap, both values fit in Int.
            poolConfigBuilder.bitmapPoolParams = MemoryPoolParams(
                (maxCacheSize / 2).toInt(),
                (maxCacheSize / 4 * 3).toInt(),
                SparseIntArray(0),
                -1
            )
            val poolFactory = MemoryPoolFactory(MemoryPoolConfig(poolConfigBuilder))

            val pipelineBuilder = com.facebook.imagepipeline.core.h_2.a_2(AppConfig.context)
            pipelineBuilder.a = BitmapConfigSupplier()
            pipelineBuilder.d = 1
            pipelineBuilder.c = true
            pipelineBuilder.h = true
            val diskCacheBuilder = DiskCacheSettings.Builder(AppConfig.context)
            // The disk cache is 40 MiB, which is 41943040 bytes.
            diskCacheBuilder.maxCacheSize = 40 * 1024 * 1024L
            // A single DiskCacheDirSupplier is created lazily under the class lock and shared by
            // later callers.
            val dirSupplier = synchronized(DiskCacheDirSupplier::class.java) {
                if (DiskCacheDirSupplier.instance == null) {
                    DiskCacheDirSupplier.instance = DiskCacheDirSupplier()
                }
                DiskCacheDirSupplier.instance
            }
            diskCacheBuilder.cacheDirSupplier = dirSupplier
            pipelineBuilder.e = DiskCacheSettings(diskCacheBuilder)
            pipelineBuilder.f = NavAnimations.getInstance()
            pipelineBuilder.c = true
            pipelineBuilder.g = poolFactory
            val frescoConfig = com.facebook.imagepipeline.core.h_2(pipelineBuilder)
            FrescoGlobals.initialize(AppConfig.context, frescoConfig)
            AppConfig.context.registerComponentCallbacks(NavAnimations.getInstance())
            // This flag is set only after Fresco is initialised, so a repeated run skips the whole
            // block.
            ImageMemoryConfig.initialized = true
        }

        // 初始化 Emoji
        initEmoji()
    }
    
    @JvmStatic
    fun initEmoji() {
        val context: Context = AppConfig.context
        val fontRequest = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            "Noto Color Emoji Compat",
            R.array.com_google_android_gms_fonts_certs
        )
        // EmojiCompat loads its emoji font from the Google Play services fonts provider, which is
        // checked against the bundled certificate array. setReplaceAll(true) replaces every emoji
        // it can render, not only the ones the system lacks.
        val compat = EmojiCompat.init(
            FontRequestEmojiCompatConfig(context, fontRequest)
                .setReplaceAll(true)
        )
        val provider = h0_2(compat)
        
        // 设置到 EmojiManager
        synchronized(EmojiManager::class.java) {
            val mgr = EmojiManager.instance
            @Suppress("UNCHECKED_CAST")
            mgr.emojiCategories = provider.s() as Array<EmojiCategory>
            // The map is cleared before rebuilding, so a repeated call keeps no stale entries.
            // Each variant is registered under its own unicode as well as its base emoji.
            mgr.emojiMap.clear()
            mgr.provider = provider
            val emojis = ArrayList<String>(3000)
            for (i in mgr.emojiCategories.indices) {
                val category: EmojiCategory = mgr.emojiCategories[i]
                
                // A category whose emoji list is null aborts initialisation with
                // IllegalArgumentException.
                val emojies = requireNotNull(category.emojis) {
                    "emojies == null"
                }
                
                for (emoji in emojies) {
                    val unicode: String = emoji.unicode
                    val variants = emoji.variants
                    mgr.emojiMap.put(unicode, emoji)
                    emojis.add(unicode)
                    for (j in variants.indices) {
                        val emojiVariant = variants[j] as EmojiLoadResult
                        val variantUnicode: String = emojiVariant.unicode
                        mgr.emojiMap.put(variantUnicode, emojiVariant)
                        emojis.add(variantUnicode)
                    }
                }
            }

            // An empty list must fail here. Otherwise deleteCharAt below would be called on an
            // empty builder.
            require(!emojis.isEmpty()) {"Your EmojiProvider must at least have one category with at least one emoji."}
            // Regex alternation tries alternatives in order, so this sort decides which emoji wins
            // where one is a prefix of another.
            emojis.sortWith(EmojiManager.comparator)
            val pattern = StringBuilder(12000)
            for (i in emojis.indices) {
                pattern.append(Pattern.quote(emojis[i])).append('|')
            }
            // This drops the trailing '|' left by the loop.
            pattern.deleteCharAt(pattern.length - 1)
            val p = pattern.toString()
            mgr.pattern = Pattern.compile(p, Pattern.CASE_INSENSITIVE)
            Pattern.compile("($p)+", Pattern.CASE_INSENSITIVE)
        }
    }
}
