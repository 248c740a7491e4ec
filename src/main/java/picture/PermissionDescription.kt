package picture

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener
import com.selrevik.video.olcs.R

/** Tells the user, while the system asks for them, why the picker needs the permissions. */
class PermissionDescription : OnPermissionDescriptionListener {
    private var toast: Toast? = null

    override fun onPermissionDescription(fragment: Fragment, permissionArray: Array<String>) {
        toast = Toast.makeText(fragment.requireContext(), R.string.picture_permission_description, Toast.LENGTH_LONG)
            .apply { show() }
    }

    override fun onDismiss(fragment: Fragment) {
        toast?.cancel()
        toast = null
    }
}
