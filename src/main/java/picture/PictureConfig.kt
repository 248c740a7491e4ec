package picture

import android.content.Context
import app.config.AppConfig
import com.luck.picture.lib.style.PictureSelectorStyle
import java.io.File

/** Look and folders of the avatar picker. */
object PictureConfig {
    /** The picker's look: the library's own default style. */
    val uiStyle = PictureSelectorStyle()

    /** Where edited pictures are written. */
    fun defaultOutputDir(): String = dir(AppConfig.context, "Edit")

    /** The activity's sandbox folder that media is copied into. */
    fun sandboxDirFor(context: Context): String = dir(context, "Sandbox")

    /** Where photos taken from the picker are saved. */
    fun imageDir(): String = dir(AppConfig.context, "Pictures")

    /** Where recordings made from the picker are saved. */
    fun audioDir(): String = dir(AppConfig.context, "Audio")

    private fun dir(context: Context, name: String): String {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, name)
        dir.mkdirs()
        return dir.absolutePath + File.separator
    }
}
