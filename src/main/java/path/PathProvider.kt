package path

import app.network.AppHolder
import java.io.File

/** Readies what the update check needs before it calls the API. */
object PathProvider {
    /** The folder update APKs are downloaded to (UpdateManager's update-version folder). */
    val updateDir: File
        get() = File(AppHolder.app.externalCacheDir ?: AppHolder.app.filesDir, "update-version")

    fun prepare() {
        updateDir.mkdirs()
    }

    private var exempted = false

    /**
     * Lets reflection reach the platform's hidden APIs (Android 9 and later restrict them), once:
     * VMRuntime.setHiddenApiExemptions is itself looked up through reflection. A platform without
     * it is left as it is.
     */
    @Synchronized
    fun ensureHiddenApiAccessible() {
        if (exempted) return
        exempted = true
        runCatching {
            val forName = Class::class.java.getDeclaredMethod("forName", String::class.java)
            val getMethod = Class::class.java.getDeclaredMethod(
                "getDeclaredMethod", String::class.java, arrayOf<Class<*>>()::class.java
            )
            val vmRuntime = forName.invoke(null, "dalvik.system.VMRuntime") as Class<*>
            val getRuntime = getMethod.invoke(vmRuntime, "getRuntime", null) as java.lang.reflect.Method
            val setExemptions = getMethod.invoke(
                vmRuntime, "setHiddenApiExemptions", arrayOf<Class<*>>(Array<String>::class.java)
            ) as java.lang.reflect.Method
            setExemptions.invoke(getRuntime.invoke(null), arrayOf("L"))
        }
    }
}
