package picture

import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import java.io.File

/**
 * Edits a picked picture with the system's editor, writing the result to [outputDir] (under
 * [sandboxDir] when the output folder can't be written).
 */
class EditMediaInterceptor(private val outputDir: String, private val sandboxDir: String) :
    OnMediaEditInterceptListener {
    override fun onStartMediaEdit(fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        val dir = File(outputDir).takeIf { it.isDirectory && it.canWrite() } ?: File(sandboxDir)
        val path = currentLocalMedia.availablePath
        val source = if (PictureMimeType.isContent(path)) Uri.parse(path) else Uri.fromFile(File(path))
        val output = Uri.fromFile(File(dir, "EDIT_" + System.currentTimeMillis() + ".jpg"))
        PictureCropEngine(fragment.requireActivity()).onStartCrop(fragment, source, output, arrayListOf(), requestCode)
    }
}
