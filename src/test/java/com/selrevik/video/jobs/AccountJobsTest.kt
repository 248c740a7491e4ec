package com.selrevik.video.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.journeyapps.barcodescanner.CaptureActivity
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.login.EmailLoginSheetDialog
import com.selrevik.video.fragment.login.EmailRegisterSheetDialog
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.Config
import stubserver.TestServer

/** Issue 8: the account jobs from the Me tab and MainActivity. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
class AccountJobsTest {
    @After
    fun close() = AppHarness.close()

    private lateinit var main: MainActivity

    @Before
    fun launch() {
        SessionPref.setUserInfo(null)
        main = AppHarness.launch().get()
    }

    private fun start(): HomeProfile {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_menu_profile
        return Ui.await<HomeProfile>(main).also { AppHarness.idle(1000) }
    }

    private fun register(email: String) = runBlocking {
        LoginRepository.api.sendEmailVerificationCode(email, "register")
        LoginRepository.api.registerWithEmail(email, "secret1", code(email)).entity!!
    }

    private fun code(email: String) = TestServer.server.log().last { it.contains("mail to $email") }.substringAfterLast(' ').trim()

    private fun tap(root: View, text: String) = Ui.tap(Ui.text(root, text)!!)

    private fun openLogin(profile: HomeProfile): EmailLoginSheetDialog {
        AppHarness.until("Sign in item") { Ui.text(profile.requireView(), "Sign in") != null }
        tap(profile.requireView(), "Sign in")
        return (Ui.dialog() as EmailLoginSheetDialog).also { it.binding.cbRead.isChecked = true }
    }

    @Test
    fun emailLoginFromMeTabRefusesEmptyAndWrongThenSignsIn() {
        register("ann@example.com")
        val sheet = openLogin(start())
        sheet.binding.editEmail.setText("ann@example.com")
        Ui.tap(sheet.binding.tvLogin)
        assertEquals(main.getString(R.string.login_param_error), Ui.toast())
        sheet.binding.editPassword.setText("wrong1")
        Ui.tap(sheet.binding.tvLogin)
        AppHarness.until("refusal") { Ui.toast() == "Wrong email or password" }
        assertTrue(sheet.isShowing)
        sheet.binding.editPassword.setText("secret1")
        Ui.tap(sheet.binding.tvLogin)
        AppHarness.until("sign-in") { !sheet.isShowing }
        assertEquals(main.getString(R.string.login_succeed), Ui.toast())
        assertEquals("ann", SessionPref.getUserInfo()!!.nick)
        assertEquals("ann@example.com", SessionPref.sessionPref.getString("last_account", null))
        AppHarness.until("nick on Me") { Ui.text(main.window.decorView, "ann") != null }
    }

    @Test
    fun registerSendsCodeWithCountdownThenSignsIn() {
        val sheet = openLogin(start())
        sheet.binding.editEmail.setText("bob@example.com")
        Ui.tap(sheet.binding.tvRegister)
        val reg = Ui.dialog() as EmailRegisterSheetDialog
        Ui.tap(reg.binding.tvGetCode)
        Ui.tap(Ui.dialog()!!.findViewById(R.id.tv_confirm))
        AppHarness.until("code mailed") { TestServer.server.log().any { it.contains("mail to bob@example.com") } }
        AppHarness.until("countdown") { reg.binding.tvGetCode.text.endsWith("s") && !reg.binding.tvGetCode.isEnabled }
        reg.binding.editPassword.setText("secret1")
        reg.binding.editVcode.setText(code("bob@example.com"))
        reg.binding.cbRead.isChecked = true
        Ui.tap(reg.binding.tvRegister)
        AppHarness.until("registered") { SessionPref.isLoggedIn() }
        assertEquals("bob", SessionPref.getUserInfo()!!.nick)
    }

    @Test
    fun forgotPasswordOpensTheConfiguredPage() {
        val sheet = openLogin(start())
        Ui.tap(sheet.binding.tvForgetPassword)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        println("FORGOT ${intent.data}")
    }

    @Test
    fun logoutFromMeTabClearsTheUser() {
        SessionPref.setUserInfo(register("cat@example.com"))
        val profile = start()
        AppHarness.until("signed-in Me tab") { Ui.text(profile.requireView(), "Sign out") != null }
        tap(profile.requireView(), "Sign out")
        tap(Ui.dialog()!!.window!!.decorView, "Sign out")
        AppHarness.until("signed out") { !SessionPref.isLoggedIn() }
        AppHarness.until("signed-out Me tab") { profile.binding.tvNickname.text == main.getString(R.string.app_name) }
    }

    @Test
    fun scanToLoginConfirmsOrWaitsForLogin() {
        val profile = start()
        Ui.tap(main.findViewById(R.id.scan_button))
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component!!.className)
        val result = Intent().putExtra("SCAN_RESULT", "https://video.example/scan?codeId=c1&marketId=m1&deviceId=d1")
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result)
        AppHarness.idle(500)
        assertTrue(Ui.dialog() is EmailLoginSheetDialog && Ui.dialog()!!.isShowing)
        assertEquals("c1", main.homeViewModel.pendingScanLogin!!.first)
        SessionPref.setUserInfo(register("dan@example.com"))
        Ui.tap(profile.binding.ivScan)
        val scan2 = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(scan2.intent, Activity.RESULT_OK, result)
        AppHarness.until("scan login") { TestServer.server.log().any { it.contains("scan login: code c1") } }
        AppHarness.until("toast") { Ui.toast() == main.getString(R.string.success_to_scan_login_code) }
    }

    @Test
    fun meTabShowsTheUserAndSessionExpirySignsOut() {
        SessionPref.setUserInfo(register("eve@example.com"))
        val profile = start()
        AppHarness.until("coins") { profile.binding.tvCoin.isShown }
        assertEquals("eve", profile.binding.tvNickname.text.toString())
        assertTrue(profile.binding.tvCoin.text.startsWith(main.getString(R.string.coins)))
        stubserver.Sessions.expireAll(TestServer.server)
        profile.refreshProfile()
        AppHarness.until("signed out on 103") { !SessionPref.isLoggedIn() }
        AppHarness.until("signed-out Me tab") { profile.binding.tvNickname.text == main.getString(R.string.app_name) }
    }

    @Test
    fun editNickFromOwnPageSavesIt() {
        SessionPref.setUserInfo(register("ivy@example.com"))
        tap(start().requireView(), "My profile")
        val page = Ui.await<com.selrevik.video.fragment.UserFragment>(main)
        AppHarness.until("own page") { page.binding.tvUserName.text == "ivy" }
        Ui.tap(page.binding.ivEdit)
        val edit = Ui.await<com.selrevik.video.fragment.home.ProfileEdit>(main)
        AppHarness.until("nick row") { Ui.text(edit.requireView(), "ivy") != null }
        tap(edit.requireView(), "ivy")
        AppHarness.until("nick sheet") { Ui.dialog()?.isShowing == true }
        val sheet = Ui.dialog()!!.window!!.decorView
        Ui.views(sheet).filterIsInstance<android.widget.EditText>().first().setText("ivy2")
        Ui.views(sheet.findViewById(com.maxkeppeler.sheets.core.R.id.btnPositiveContainer)).last { it.hasOnClickListeners() }.performClick()
        AppHarness.until("nick saved") { runBlocking { LoginRepository.api.getUserInfo().entity?.nick } == "ivy2" }
    }
}
