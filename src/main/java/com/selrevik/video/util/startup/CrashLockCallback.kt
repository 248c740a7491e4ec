package com.selrevik.video.util.startup

import java.io.File
import kotlin.jvm.internal.Ref
import xcrash.ICrashCallback

/**
 * xCrash's callback for a Java crash, a native crash or an ANR: writes where the crash log went
 * (or xCrash's emergency text) to the lock file that the next start uploads as feedback.
 */
class CrashLockCallback(private val lockFile: Ref.ObjectRef<File>) : ICrashCallback {
    override fun onCrash(logPath: String?, emergency: String?) {
        val file = lockFile.element
        file.parentFile?.mkdirs()
        file.writeText(logPath ?: emergency ?: "")
    }
}
