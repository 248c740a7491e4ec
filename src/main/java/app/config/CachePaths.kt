package app.config

import android.content.Context
import android.os.Environment
import com.selrevik.framework.util.FileUtils2
import framework.Framework
import java.io.File
import app.cache.CommonUtils
import app.json.GsonHolder
import app.json.JsonUtils
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.util.GlobalConfigManager

object CachePaths {

    private val context: Context
        get() = Framework.contextGetter()

    /**
     * This always resolves to the files dir. The external-cache check only decides whether a
     * legacy "internel" dir is first moved into filesDir/internal.
     */
    val rootDir by lazy {
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            try {
                val external = context.externalCacheDir
                if (external != null) {
                    val oldDir = File(external.parentFile, "internel")

                    // If old dir exists, move old files to new dir and delete old dir
                    if (oldDir.exists()) {
                        // If the copy throws, the delete is skipped and the old dir stays for the
                        // next attempt.
                        FileUtils2.copy(oldDir, File(context.filesDir, "internal"))
                        FileUtils2.delete(oldDir)
                    }
                }
            } catch (e: Throwable) {
                // a failed migration keeps the files dir as root
            }
        }

        // Use the files dir as root dir
        context.filesDir.absolutePath
    }

    val httpDir by lazy {
        // The external cache is preferred when mounted. externalCacheDir can still be null, which
        // falls back to filesDir/http.
        val external = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir
        } else {
            null
        }

        external?.run {
            File(this, "http").absolutePath
        } ?: File(context.filesDir, "http").absolutePath
    }

    /**
     * These read rootDir during object init, so the migration runs the first time CachePaths is
     * touched.
     */
    val mmkvDir = "$rootDir${File.separator}internal${File.separator}mmkv"

    val xlogDir = "$rootDir${File.separator}internal${File.separator}xlog"

    val xcrashDir = "$rootDir${File.separator}internal${File.separator}xcrash"

    val crashAnrLockFile = "$xcrashDir${File.separator}crash.anr.lock"

    val adsPopupDir = "$rootDir${File.separator}internal${File.separator}ads${File.separator}popup"

    /** Deletes the cached popup ad images that no saved popup ad points at any more. */
    fun trimAdCache() {
        val saved = GlobalConfigManager.prefs.getString("popup_ad", null)?.takeIf { it.isNotEmpty() }
        val kept = saved?.let { JsonUtils.parseList(it, Ad::class.java, GsonHolder.gson) }.orEmpty()
            .map { CommonUtils.md5(it.mediaUrl) }.toSet()
        File(adsPopupDir).listFiles()?.filter { it.name !in kept }?.forEach { it.delete() }
    }

    init {
        // Resolve the files dir once on init
        context.filesDir.absolutePath
    }
}
