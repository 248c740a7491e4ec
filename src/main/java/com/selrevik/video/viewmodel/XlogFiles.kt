package com.selrevik.video.viewmodel

import java.io.File
import java.io.FileFilter

/** The xlog files of the log folder. */
class XlogFileFilter : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".xlog")
}

/** Log files by modified time, newest first. */
object XlogTimeOrder : Comparator<File> {
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}

/** Sorts log files in the given order. */
class XlogFileComparator(order: Comparator<File>) : Comparator<File> by order
