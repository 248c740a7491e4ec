/*
 * When a client's binder dies, it logs the death and drops that client from the UpnpService
 * clients map.
 */
package app.upnp.task

import android.os.IBinder
import com.evlania.candy.upnp.UpnpService
import com.tencent.mars.xlog.Log
import kotlin.jvm.internal.Ref

private const val TAG = "UpnpService"

/**
 * Binder 死亡时的处理类
 */
class ClientDeathRecipient(
    private val uuid: Ref.ObjectRef<String>,
    private val service: UpnpService
) : IBinder.DeathRecipient {

    override fun binderDied() {
        Log.w(TAG, "client[${uuid.element}] had been dead.")
        // The uuid is read when the binder dies, so a value set into the reference after
        // construction is the one removed.
        service.clients.remove(uuid.element)
    }
}
