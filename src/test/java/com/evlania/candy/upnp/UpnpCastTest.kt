/*
 * Drives casting end to end in Robolectric, with a TvRenderer on a free loopback UDP port, a
 * UpnpService bound through UpnpServiceConnection, and UpnpClient as the control point. Set-up
 * points SSDP unicast at that port before the service is created, so discovery can reach the
 * renderer. The test then waits for the device, casts a URL and checks pause, resume, seek and
 * volume against the renderer's state. Each wait both advances the main looper's clock and sleeps,
 * because the service's polls are looper delays while the renderer answers on its own threads.
 */
package com.evlania.candy.upnp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.cast.UpnpClient
import app.cast.UpnpServiceConnection
import com.evlania.candy.upnp.UpnpService.PlaybackStates.PlaybackState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubtv.TvRenderer
import java.net.DatagramSocket
import java.net.InetAddress
import java.time.Duration
import java.util.UUID

/** Casting through the app's bound UpnpService and its control point to the stand-in TV on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpnpCastTest {
    private lateinit var tv: TvRenderer

    @Before
    fun startTvAndBind() {
        // Binding port 0 and closing the socket picks a loopback UDP port that is free at that
        // moment, and the renderer then takes that port.
        val port = DatagramSocket(0, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty("org.cybergarage.upnp.ssdp.unicast", "127.0.0.1:$port")
        tv = TvRenderer(port).start()
        val app = RuntimeEnvironment.getApplication()
        framework.Framework.contextGetter = { app }
        val intent = Intent(app, UpnpService::class.java).putExtra("key_client_id", UUID.randomUUID().toString())
        val service = Robolectric.buildService(UpnpService::class.java, intent).create().get()
        // Robolectric does not create a service on bind, so the created service's binder is
        // registered for this component, and bindService hands it to the connection.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UpnpService::class.java), service.onBind(intent))
        app.bindService(intent, UpnpServiceConnection(), Context.BIND_AUTO_CREATE)
        shadowOf(Looper.getMainLooper()).idle()
        UpnpClient.handler.removeCallbacksAndMessages(null)
    }

    @After
    fun stopTv() = tv.stop()

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            // The service polls the TV on delays that run only as the looper's clock moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun tick(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        // Unlike await, tick moves the looper clock by a fixed amount and then gives the renderer
        // 300 ms of real time to answer.
        Thread.sleep(300)
    }

    @Test
    fun findsTheTvPlaysOnItAndControlsIt() {
        await("the TV to be found") { UpnpClient.devices.any { it.friendlyName == "Test TV" } }
        val device = UpnpClient.devices.single()
        assertEquals(tv.udn, device.udnId)

        UpnpClient.startCast(device, "http://127.0.0.1:9/video/ep1.mp4", "Episode 1", null, 0)
        await("the TV to play") { tv.transportState == "PLAYING" }
        assertEquals("http://127.0.0.1:9/video/ep1.mp4", tv.uri)
        tick(1000)
        await("the client to show playing") { UpnpClient.state == PlaybackState.PLAYING }

        val id = UpnpClient.listenerId
        UpnpClient.service!!.pause(id)
        await("the TV to pause") { tv.transportState == "PAUSED_PLAYBACK" }
        UpnpClient.service!!.resume(id)
        await("the TV to resume") { tv.transportState == "PLAYING" }

        UpnpClient.service!!.cancelTask(120_000, id)
        // The position is checked against 120 000 to 125 000 ms after cancelTask(120_000, id),
        // which allows up to 5 s of play past the target.
        await("the seek") { tv.positionMillis in 120_000..125_000 }

        tick(1000)
        val before = tv.volume
        UpnpClient.service!!.setOption(id, true, 0.1f)
        await("the volume to rise") { tv.volume == before + 10 }
    }
}
