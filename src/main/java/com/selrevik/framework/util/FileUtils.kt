package com.selrevik.framework.util

import android.content.Context
import java.io.File
import java.io.IOException
import java.io.InputStream

object FileUtils {
    /** Makes [dir] and its parents where missing. */
    @Throws(IOException::class)
    fun ensureDir(dir: File) {
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("can't make $dir")
    }

    /** Copies [input] into [file]; false when that fails. */
    fun writeToFile(file: File, input: InputStream): Boolean = try {
        file.outputStream().use { input.copyTo(it) }
        true
    } catch (e: IOException) {
        false
    }

    /** Makes [file] if missing and sets its modified time to now. */
    fun touch(file: File) {
        file.createNewFile()
        file.setLastModified(System.currentTimeMillis())
    }

    /** Deletes a file, or a folder with all it holds. */
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    /**
     * @param file File　根目录
     * @return long　根目录文件大小
     */
    fun getDirectorySize(file: File): Long {
        // A plain file returns its own length. A null listing, from a missing or unreadable
        // directory, adds nothing.
        if (file.isFile) return file.length()
        val fileList = file.listFiles()
        var length: Long = 0
        fileList?.forEach {
            length += if (it.isDirectory) getDirectorySize(it) else it.length()
        }
        return length
    }

    /**
     * The app's own files folder on the storage whose root is path: the one the system gives
     * when it has one there, else Android/data/<package>/files under path, made if missing.
     */
    fun resolvePath(context: Context, path: String): String {
        context.getExternalFilesDirs(null).firstOrNull { it != null && it.path.startsWith(path) }
            ?.let { return it.path }
        return File(path, "Android/data/${context.packageName}/files").apply { mkdirs() }.path
    }
}
