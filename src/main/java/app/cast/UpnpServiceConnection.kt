/*
 * Connects Android service binding to UpnpClient. On connect it stores the Upnp interface, links
 * UpnpClient as the death recipient, and registers the callback to obtain listenerId. It then
 * starts the service and calls releaseListenerAfterDelay. On disconnect only listenerId is
 * cleared.
 */
package app.cast

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.evlania.candy.upnp.Upnp
import com.tencent.mars.xlog.Log

class UpnpServiceConnection : ServiceConnection {

    override fun onServiceConnected(compName: ComponentName, service: IBinder) {
        Log.i("upnpConn", "upnp service had connected : $compName")
        // A binder from this process is used directly, a remote one is wrapped in the proxy
        UpnpClient.service = if (service == null) null else run {
            val iInterface = service.queryLocalInterface("com.evlania.candy.upnp.IUpnp")
            if (iInterface != null && iInterface is com.evlania.candy.upnp.Upnp) {
                iInterface
            } else Upnp.UpnpStub.UpnpProxy(
                service
            )
        }

        UpnpClient.service?.asBinder()?.linkToDeath(UpnpClient, 0)
        // Must precede releaseListenerAfterDelay, which pauses using this token; startCast also
        // passes it.
        UpnpClient.listenerId = UpnpClient.service?.getNotifyToken(UpnpClient.callback)
        UpnpClient.service?.start()
        UpnpClient.releaseListenerAfterDelay()
    }

    override fun onServiceDisconnected(compName: ComponentName) {
        Log.i("upnpConn", "upnp service had disconnected : $compName")
        // service itself is left set here; the stub clears it only on a status above 6.
        UpnpClient.listenerId = null
    }
}
