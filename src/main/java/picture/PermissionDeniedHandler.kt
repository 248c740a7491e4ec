package picture

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.luck.picture.lib.interfaces.OnPermissionDeniedListener

/** When a permission the picker needs is refused, opens the app's settings page to grant it. */
class PermissionDeniedHandler : OnPermissionDeniedListener {
    override fun onDenied(
        fragment: Fragment, permissionArray: Array<String>, requestCode: Int, call: OnCallbackListener<Boolean>?
    ) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", fragment.requireContext().packageName, null))
        fragment.startActivityForResult(intent, requestCode)
        call?.onCall(false)
    }
}
