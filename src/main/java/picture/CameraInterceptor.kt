/*
 * Handles the picker's camera request by opening the system camera app, which writes the capture
 * to a Uri made by the picker's own store helpers.
 */
package picture

import android.content.Intent
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import com.luck.picture.lib.utils.MediaStoreUtils

/** Takes the photo (or video) with the system camera, into the file the picker then reads. */
class CameraInterceptor : OnCameraInterceptListener {
    override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
        val context = fragment.requireContext()
        val config = SelectorProviders.getInstance().selectorConfig
        // Every mode other than video opens the photo camera.
        val video = cameraMode == SelectMimeType.ofVideo()
        // The output Uri is made before the camera starts, so the camera app writes straight into
        // it.
        val output = if (video) MediaStoreUtils.createCameraOutVideoUri(context, config)
        else MediaStoreUtils.createCameraOutImageUri(context, config)
        val intent = Intent(if (video) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, output)
        // The picker's requestCode goes with the request, so the result comes back to this
        // fragment under that code.
        fragment.startActivityForResult(intent, requestCode)
    }
}
