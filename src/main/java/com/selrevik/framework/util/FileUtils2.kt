package com.selrevik.framework.util

import android.os.StatFs
import java.io.File
import java.io.InputStream

object FileUtils2 {
    /** Copies a file, or a folder with all it holds, to [to]. */
    @JvmStatic
    fun copy(from: File, to: File) {
        from.copyRecursively(to, overwrite = true)
    }

    @JvmStatic
    fun delete(file: File): Boolean = file.deleteRecursively()

    /** Bytes free for this app on the storage holding [path]. */
    @JvmStatic
    fun getAvailableSpace(path: String): Long = StatFs(path).availableBytes

    @JvmStatic
    fun getTotalSpace(path: String): Long = StatFs(path).totalBytes

    /** The size of the storage holding [path], or 0 where it can't be read. */
    @JvmStatic
    fun getStorageSize(path: String): Long = runCatching { getTotalSpace(path) }.getOrDefault(0L)

    @JvmStatic
    fun totalSize(path: String): Long = getTotalSpace(path)

    @JvmStatic
    fun isSameFile(f1: File, f2: File): Boolean = f1.canonicalPath == f2.canonicalPath

    /** Writes the whole stream to [file]; false when that fails. */
    @JvmStatic
    fun writeStream(file: File, input: InputStream): Boolean = runCatching {
        file.parentFile?.mkdirs()
        file.outputStream().use { input.copyTo(it) }
    }.isSuccess
}
