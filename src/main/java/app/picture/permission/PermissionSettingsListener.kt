/*
 * Serves as the callback for two unrelated sources, and the constructor used decides which one
 * works. Built with a Fragment, it opens the permission settings screen for the given request code
 * and then dismisses the RemindDialog. Built with an Uploader, it runs as a critical section
 * passing the transport context and position plus one to the uploader's d. Calling the other
 * callback fails on its casts.
 */
package app.picture.permission

import android.view.View
import androidx.fragment.app.Fragment
import com.luck.picture.lib.dialog.RemindDialog
import com.luck.picture.lib.permissions.PermissionUtil
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

class PermissionSettingsListener : SynchronizationGuard.CriticalSection<Any?>, RemindDialog.OnDialogClickListener {
    private val owner: Any
    private val position: Int
    private val payload: Any

    constructor(fragment: Fragment, position: Int, dialog: RemindDialog) {
        owner = fragment
        this.position = position
        payload = dialog
    }

    constructor(owner: Uploader, payload: TransportContext, position: Int) {
        this.owner = owner
        this.payload = payload
        this.position = position
    }

    override fun execute(): Any? {
        val m = owner as Uploader
        val s = payload as TransportContext
        // For example, a stored position of 2 is forwarded as 3.
        val nextPosition = position + 1
        m.d.b(s, nextPosition)
        return null
    }

    override fun onClick(view: View) {
        val fragment = owner as Fragment
        val dialog = payload as RemindDialog
        PermissionUtil.goIntentSetting(fragment, position)
        dialog.dismiss()
    }
}
