/*
 * Calls each of the app's Retrofit API holders directly against a stub server that is started once
 * for the whole class, and checks the decoded answers. Before each test the main looper is pumped
 * until StartupState reports that startup has finished, or until 20 seconds have passed. signIn
 * registers through the email-code flow, reading the code from the server log, and stores the
 * session in SessionPref, and the later calls carry that session. The last test leaves the
 * holders: a bare OkHttp request shows that unsigned calls are refused, and a client whose DNS
 * always fails shows ApiInterceptor moving ApiHosts.host off the failing host.
 */
package com.selrevik.video.http

import android.os.Looper
import app.host.ApiHosts
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.repo.FilterApiHolder
import com.selrevik.video.repo.HomeChannelSource
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.repo.RequestApiHolder
import com.selrevik.video.repo.SettingsApiHolder
import com.selrevik.video.repo.StatsApiHolder
import com.selrevik.video.repo.search.SearchApiHolder
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.startup.StartupState
import kotlinx.coroutines.runBlocking
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import stubserver.TestServer

/** Each API family through the app's own Retrofit holders, ApiInterceptor and ContentCipher, against the stub server. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ApiFamiliesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TestServer.start()
        }
    }

    @Before
    fun waitForStartup() {
        // The deadline is 20 seconds; on timeout the loop simply ends, and the test goes on
        // without any failure here.
        val end = System.currentTimeMillis() + 20_000
        while (!StartupState.isInitialized && System.currentTimeMillis() < end) {
            // The main looper is paused under Robolectric, so posted startup work runs only when
            // idle is called; the sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signIn(email: String) = runBlocking {
        LoginRepository.api.sendEmailVerificationCode(email, "register")
        // Takes the last log line that mentions the email and keeps the text after its final
        // space, so a line ending in " 123456" yields "123456".
        val code = TestServer.server.log().last { it.contains(email) }.substringAfterLast(' ').trim()
        val login = LoginRepository.api.registerWithEmail(email, "secret1", code)
        // The server's message is used as the assertion text, so a failed registration reports why
        // it failed.
        assertTrue(login.msg, login.isSucceed)
        SessionPref.setUserInfo(login.entity)
    }

    @Test
    fun appHomeSearchFilterAndPlayFamiliesAnswer() = runBlocking {
        assertFalse(RequestApiHolder.api.initIdentity().oid.isNullOrEmpty())
        assertTrue(RequestApiHolder.api.getGlobalConfig().isSucceed)
        val channels = HomeChannelSource.api.getChannelList().list!!
        assertTrue(channels.isNotEmpty())
        assertTrue(HomeChannelSource.api.getRecommend(channels[0].channelId, "").isSucceed)
        assertTrue(SearchApiHolder.searchApi.getHotWords().list!!.isNotEmpty())
        // The keyword search must return the show with code s1001 somewhere in its list.
        assertTrue(SearchApiHolder.searchApi.search("Harbour", "", 0, emptyMap()).list!!.any { it.showIdCode == "s1001" })
        assertTrue(FilterApiHolder.api.getFilterConditions().channels.isNotEmpty())
        assertEquals("s1001", FavoriteApiHolder.api.getShowDetail("s1001").entity!!.showIdCode)
        assertTrue(StatsApiHolder.api.reportAdImpressions("1", "1", "", "").isSucceed)
    }

    @Test
    fun userAndSettingsFamiliesKeepTheSignedInUsersState() = runBlocking {
        signIn("reader@example.com")
        // The server reports the same user id that SessionPref stored, which shows that the
        // session goes out with the request.
        assertEquals(SessionPref.getUserId(), LoginRepository.api.getUserInfo().entity!!.userId)
        // The setting is written as the string "1" and read back as the integer 1.
        assertTrue(SettingsApiHolder.api.updateSetting("adult", "1").isSucceed)
        assertEquals(1, SettingsApiHolder.api.getUserSettings().adult)
    }

    @Test
    fun anExpiredSessionSignsTheUserOut() = runBlocking {
        signIn("expired@example.com")
        // Replaces only the session key with one the server does not know; the other user fields
        // stay the same.
        SessionPref.setUserInfo(SessionPref.getUserInfo()!!.apply { key = "no-such-session" })
        // The server answers code 103, and the app's response handling then clears the stored
        // user.
        assertEquals(103, LoginRepository.api.getUserInfo().code)
        assertNull(SessionPref.getUserInfo())
    }

    @Test
    fun anUnsignedRequestIsRefusedAndAFailingHostIsLeft() {
        // A plain client without the app's interceptor sends an unsigned request, and the stub
        // answers it with 403.
        OkHttpClient().newCall(Request.Builder().url("https://${TestServer.server.host()}/global/config/ANDROID/1.0").build())
            .execute().use { assertEquals(403, it.code) }

        // No name resolves, so every attempt fails and the interceptor moves on through the hosts.
        ApiHosts.host = ApiHosts.fullHosts[0]
        // DNS throws for every name, so no request can reach any host.
        val client = OkHttpClient.Builder().dns(object : Dns { override fun lookup(hostname: String) = throw UnknownHostException(hostname) }).addInterceptor(ApiInterceptor()).build()
        // The call still returns a response, with code 400, instead of throwing the DNS error.
        client.newCall(Request.Builder().url("https://${ApiHosts.fullHosts[0]}/show/detail").build())
            .execute().use { assertEquals(400, it.code) }
        // The interceptor has moved the current host away from the first one in fullHosts.
        assertNotEquals(ApiHosts.fullHosts[0], ApiHosts.host)
    }
}
