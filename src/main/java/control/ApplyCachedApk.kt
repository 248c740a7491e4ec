package control

import org.cybergarage.upnp.Device

/**
 * Renderer control helper of RemotePlayer.
 */
class ApplyCachedApk {

    /**
     * Sends AVTransport Play at normal speed; false when the device has no Play action or refuses.
     */
    fun play(device: Device): Boolean {
        val action = device.getService("urn:schemas-upnp-org:service:AVTransport:1")?.getAction("Play") ?: return false
        action.setArgumentValue("InstanceID", "0")
        action.setArgumentValue("Speed", "1")
        return action.postControlAction()
    }
}
