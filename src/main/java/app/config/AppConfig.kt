/*
 * Exposes app-wide settings read from ConfigManager's config, the install channel and a device id
 * kept in a file under the files dir. deviceId is worked out once, lazily: the id in the file
 * first, then the Android id, then a random UUID, and the chosen value is written back to the
 * file. channel must be assigned before getChannel or isGoogleChannel is called.
 */
package app.config

import android.content.Context
import android.provider.Settings
import com.selrevik.framework.util.StringFormatter
import config.Config
import config.ConfigManager
import com.tencent.mars.xlog.Log
import fileutil.write
import java.io.File
import java.util.UUID

object AppConfig {
    /**
     * Read through on every access, so it always reflects whatever ConfigManager holds at that
     * moment.
     */
    val config: Config
        get() = ConfigManager.config

    @JvmField
    val lock = Object()

    /**
     * Set to true only when the first deviceId computation finds no id file, so it stays false
     * until deviceId has been read.
     */
    var newDevice = false
        private set

    /**
     * Placeholder until assigned; getChannel throws IllegalArgumentException while the field still
     * holds this value.
     */
    @JvmField
    var channel: String = "selrevik_null"

    /**
     * Get the device id from which this app is running.
     * Device id are unique preserved in app files dir.
     */
    val deviceId: String by lazy {
        val f = File(context.filesDir, "did.bat")
        var did: String? = null

        try {
            if (f.exists()) {
                did = f.readText()

                // A blank file or this fixed string is not used; control falls through to the
                // Android id, which then overwrites the file.
                if (did.isNotBlank() && did != "0000000000000000") {
                    Log.i("AppConfig", "use file device id.")

                    return@lazy did
                }
            } else {
                newDevice = true
            }

            // Reached when the file is missing or holds an unusable value.
            did = Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            if (did != null && !did.isBlank() && did != "0000000000000000") {
                Log.i("AppConfig", "use android_id as device id.")

                f.write(did)

                return@lazy did
            }
        } catch (e: Throwable) {
            // Any failure here, including a failed read or write, ends in the UUID fallback below.
            Log.e("AppConfig", "get device id failed.", e)
        }

        // Fallback id, written to the file so later launches read it back from there.
        did = UUID.randomUUID().toString()

        Log.i("AppConfig", "generate uuid...")

        // If this write throws, the lazy initializer fails and is retried on the next access to
        // deviceId.
        f.write(did)

        did
    }

    @JvmStatic
    fun isDebugBuild(): Boolean = config.isDebug

    @JvmStatic
    fun getAppName(): String = config.appName

    val context: Context
        /**
         * Resolved through config.app on each call, so the config must be ready before the first
         * use.
         */
        @JvmStatic get() = config.app.applicationContext

    @JvmStatic
    fun getChannel(): String {
        require(channel != "selrevik_null") { StringFormatter.format("Get channel before read.") }
        return channel
    }

    val versionCode: Int
        @JvmStatic get() = config.versionCode

    val versionName: String
        @JvmStatic get() = config.versionName

    /**
     * For example, "selrevik_g_store" matches by prefix and "xx_google" matches by containment;
     * like getChannel, this throws while the channel is unset.
     */
    @JvmStatic
    fun isGoogleChannel(): Boolean = getChannel().contains("google") || getChannel().contains("awesome") || getChannel().startsWith("selrevik_g_")
}
