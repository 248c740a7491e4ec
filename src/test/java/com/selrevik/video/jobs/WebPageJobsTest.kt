/*
 * Checks the web pages the app hosts in WebViewFragment through Robolectric's shadow WebView: the
 * VIP tab's page and back handling, the JS bridge, the error view and the file chooser. The shadow
 * loads nothing, so the tests call the view's clients by hand. web finds the fragment's WebView.
 * callAndroid hands a bridge message to the WebViewClient as a URL to load. The tests read the
 * app's answers back from lastLoadedUrl, and its launches from the started intents.
 */
package com.selrevik.video.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.WebViewActivity
import com.selrevik.video.fragment.WebViewFragment
import com.selrevik.video.olcs.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.TestServer
import java.net.URLEncoder

/** The VIP tab's page and the in-app web page with its JS bridge. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2400dp")
class WebPageJobsTest {
    @After
    fun close() = AppHarness.close()

    /**
     * Throws if no resumed WebViewFragment exists or it holds no WebView; the first WebView in
     * pre-order is used.
     */
    private fun web(a: androidx.fragment.app.FragmentActivity): WebView =
        Steps.views(Steps.fragment(a.supportFragmentManager, WebViewFragment::class.java)!!.requireView()).filterIsInstance<WebView>().first()

    /** The page sends [data] to the app's "callAndroid" handler, as its script does through the bridge. */
    private fun callAndroid(view: WebView, data: String) {
        // One queued message for the callAndroid handler with a fixed callbackId. [data] goes in
        // unescaped, so it must hold no quote or backslash.
        val msg = """[{"handlerName":"callAndroid","data":"$data","callbackId":"cb1"}]"""
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "yy://return/_fetchQueue/" + URLEncoder.encode(msg, "UTF-8"))
    }

    @Test
    fun theVipTabLoadsTheGoodsPageAndGoesBackInside() {
        val main = AppHarness.launch().get()
        Steps.tab(main, R.id.nav_menu_vip)
        val view = web(main)
        // The VIP page comes from the stub server's files path.
        assertTrue(shadowOf(view).lastLoadedUrl.endsWith("/files/vip.html"))
        // Two history entries are pushed, the VIP page and then another page above it. Back must
        // then step once inside the WebView instead of leaving the tab.
        shadowOf(view).pushEntryToHistory(shadowOf(view).lastLoadedUrl)
        shadowOf(view).pushEntryToHistory(TestServer.server.host() + "/files/index.html")
        main.onBackPressedDispatcher.onBackPressed()
        AppHarness.idle()
        assertEquals(1, shadowOf(view).goBackInvocations)
        // After that one goBack, the view shows the VIP page again.
        assertTrue(view.url!!.endsWith("/files/vip.html"))
    }

    @Test
    fun theBridgeAnswersLoginAndSessionCodeAndOpensBrowsers() {
        AppHarness.launch()
        Steps.signIn("web@example.com")
        // The user is signed in first; the login query below must then answer 1.
        val page = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java).putExtra("url", "https://pages.example/help.html")
        val act = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().also { AppHarness.started += it }.get()
        val view = web(act)
        assertEquals("https://pages.example/help.html", shadowOf(view).lastLoadedUrl)
        // onPageFinished is called by hand, since the shadow loads nothing; the bridge messages
        // come after it.
        shadowOf(view).webViewClient.onPageFinished(view, "https://pages.example/help.html")
        callAndroid(view, "selrevik://isAndroidLogin")
        // The answer must appear in the last URL the view loaded, as responseData 1 in escaped
        // JSON.
        AppHarness.until("login answer") { shadowOf(view).lastLoadedUrl.contains("""\"responseData\":\"1\"""") }
        callAndroid(view, "selrevik://getRemoteSessionCode?device_code=tv1&market_id=m1")
        AppHarness.until("session code answer") { shadowOf(view).lastLoadedUrl.contains("session_code") }
        // The url parameter is percent-encoded. The inner browser gets it decoded in a url extra,
        // the outer one as the intent's data.
        callAndroid(view, "selrevik://openInnerBrowser?url=https%3A%2F%2Fpages.example%2Fin.html")
        AppHarness.until("inner page") { shadowOf(act).nextStartedActivity?.getStringExtra("url") == "https://pages.example/in.html" }
        callAndroid(view, "selrevik://openOuterBrowser?url=https%3A%2F%2Fpages.example%2Fout.html")
        AppHarness.until("outer browser") { shadowOf(act).nextStartedActivity?.dataString == "https://pages.example/out.html" }
        callAndroid(view, "selrevik://buyVip")
        // buyVip must open the payment page, seen by /trade/pay?code_id= in the started intent's
        // data.
        AppHarness.until("payment page") { shadowOf(act).nextStartedActivity?.dataString?.contains("/trade/pay?code_id=") == true }
    }

    @Test
    fun aFailedPageShowsTheErrorViewAndTheFileChooserAnswers() {
        AppHarness.launch()
        val page = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java).putExtra("url", "https://pages.example/gone.html")
        val act = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().also { AppHarness.started += it }.get()
        val view = web(act)
        // A hand-built main-frame GET request for onReceivedError.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://pages.example/gone.html")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A host-lookup failure on the main frame must leave the WebView INVISIBLE.
        shadowOf(view).webViewClient.onReceivedError(view, request, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        })
        assertEquals(android.view.View.INVISIBLE, view.visibility)
        var picked: Array<Uri>? = null
        // picked records whatever the app passes to the chooser callback.
        shadowOf(view).webChromeClient.onShowFileChooser(view, ValueCallback { picked = it }, null)
        // The chooser started for a result is answered with RESULT_OK and one content URI. That
        // URI must reach the callback as a one-element array.
        val chooser = shadowOf(act).nextStartedActivityForResult
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        AppHarness.idle()
        assertEquals(listOf(Uri.parse("content://media/1")), picked?.toList())
    }
}
