/*
 * Drives the Me tab on MainActivity, on a screen 360dp wide and 2000dp tall, through sign-in,
 * registration, scan login, profile editing and the grid items, and checks both the UI and the
 * stub server's state. Before each test the stored user is cleared and the activity is launched;
 * start then selects the profile item in the bottom nav and waits for HomeProfile. Accounts are
 * made directly through LoginRepository with the code read from the server log, and several tests
 * store that user before start, so the tab opens signed in. Profile edits go through editPage,
 * sheet, input and confirm in that order, and saved fetches the server's copy of the user to check
 * what was stored.
 */
package com.selrevik.video.jobs

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import android.graphics.Bitmap
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.selrevik.video.databinding.ItemProfileEditBinding
import org.robolectric.Robolectric
import java.io.File
import com.selrevik.video.databinding.ItemProfileGridBinding
import com.selrevik.video.fragment.SeriesDownloadFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.home.ProfileEdit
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
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.bean.parcel.User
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
import java.time.Duration
import stubserver.TestServer

/** The account jobs from the Me tab and MainActivity. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
class AccountJobsTest {
    /**
     * Runs after every test, pass or fail, and hands teardown to AppHarness.
     */
    @After
    fun close() = AppHarness.close()

    private lateinit var main: MainActivity

    /**
     * Clearing the user before the launch makes every test start as a guest, whatever an earlier
     * test left in SessionPref.
     */
    @Before
    fun launch() {
        SessionPref.setUserInfo(null)
        main = AppHarness.launch().get()
    }

    private fun start(): HomeProfile {
        // Setting selectedItemId switches tabs as a tap on the Me item would.
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_menu_profile
        // After the fragment appears, the main looper gets one more second of idle time before the
        // fragment is returned.
        return Ui.await<HomeProfile>(main).also { AppHarness.idle(1000) }
    }

    /**
     * Returns the new user without storing it; callers that want a signed-in tab pass the result
     * to SessionPref.setUserInfo themselves.
     */
    private fun register(email: String) = runBlocking {
        LoginRepository.api.sendEmailVerificationCode(email, "register")
        LoginRepository.api.registerWithEmail(email, "secret1", code(email)).entity!!
    }

    /**
     * Matches only lines that contain "mail to" plus the address, and keeps the text after the
     * last space, which is the code.
     */
    private fun code(email: String) = TestServer.server.log().last { it.contains("mail to $email") }.substringAfterLast(' ').trim()

    /**
     * Throws a NullPointerException if no view under root shows the text.
     */
    private fun tap(root: View, text: String) = Ui.tap(Ui.text(root, text)!!)

    private fun openLogin(profile: HomeProfile): EmailLoginSheetDialog {
        AppHarness.until("Sign in item") { Ui.text(profile.requireView(), "Sign in") != null }
        tap(profile.requireView(), "Sign in")
        // The sheet's cbRead box is ticked before the sheet is returned, so the tests act with it
        // already checked.
        return (Ui.dialog() as EmailLoginSheetDialog).also { it.binding.cbRead.isChecked = true }
    }

    @Test
    fun emailLoginFromMeTabRefusesEmptyAndWrongThenSignsIn() {
        register("ann@example.com")
        val sheet = openLogin(start())
        sheet.binding.editEmail.setText("ann@example.com")
        // With only an email entered, the login is refused locally with the parameter-error toast.
        Ui.tap(sheet.binding.tvLogin)
        assertEquals(main.getString(R.string.login_param_error), Ui.toast())
        sheet.binding.editPassword.setText("wrong1")
        Ui.tap(sheet.binding.tvLogin)
        // A wrong password brings the server's refusal toast and leaves the sheet open.
        AppHarness.until("refusal") { Ui.toast() == "Wrong email or password" }
        assertTrue(sheet.isShowing)
        sheet.binding.editPassword.setText("secret1")
        Ui.tap(sheet.binding.tvLogin)
        AppHarness.until("sign-in") { !sheet.isShowing }
        assertEquals(main.getString(R.string.login_succeed), Ui.toast())
        // The nickname is the part of the address before "@", and the address is kept as
        // last_account.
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
        // A confirmation dialog opens before the code is sent; tapping its tv_confirm is what
        // triggers the mail.
        Ui.tap(Ui.dialog()!!.findViewById(R.id.tv_confirm))
        AppHarness.until("code mailed") { TestServer.server.log().any { it.contains("mail to bob@example.com") } }
        // While the countdown runs, the button is disabled and its text ends in "s".
        AppHarness.until("countdown") { reg.binding.tvGetCode.text.endsWith("s") && !reg.binding.tvGetCode.isEnabled }
        reg.binding.editPassword.setText("secret1")
        // The code is taken from the server log line for this address, as code does.
        reg.binding.editVcode.setText(code("bob@example.com"))
        reg.binding.cbRead.isChecked = true
        Ui.tap(reg.binding.tvRegister)
        AppHarness.until("registered") { SessionPref.isLoggedIn() }
        assertEquals("bob", SessionPref.getUserInfo()!!.nick)
        assertEquals("bob@example.com", SessionPref.sessionPref.getString("last_account", null))
    }

    @Test
    fun forgotPasswordOpensTheConfiguredPage() {
        val sheet = openLogin(start())
        Ui.tap(sheet.binding.tvForgetPassword)
        // Only the action of the started intent is asserted; its URI is printed, not checked.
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
        // The first tap opens a confirmation dialog, and its own "Sign out" text does the actual
        // sign-out.
        tap(Ui.dialog()!!.window!!.decorView, "Sign out")
        AppHarness.until("signed out") { !SessionPref.isLoggedIn() }
        // Signed out, the nickname field falls back to the app name.
        AppHarness.until("signed-out Me tab") { profile.binding.tvNickname.text == main.getString(R.string.app_name) }
    }

    @Test
    fun scanToLoginConfirmsOrWaitsForLogin() {
        val profile = start()
        Ui.tap(main.findViewById(R.id.scan_button))
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component!!.className)
        val result = Intent().putExtra("SCAN_RESULT", "https://video.example/scan?codeId=c1&marketId=m1&deviceId=d1")
        // The scanner's result is fed back to the activity under the SCAN_RESULT extra.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result)
        AppHarness.idle(500)
        assertTrue(Ui.dialog() is EmailLoginSheetDialog && Ui.dialog()!!.isShowing)
        // The first element of the pending pair is the codeId from the scanned URL.
        assertEquals("c1", main.homeViewModel.pendingScanLogin!!.first)
        SessionPref.setUserInfo(register("dan@example.com"))
        // Once signed in, the same scan result, now started from the profile's own scan icon,
        // reaches the server's scan login for code c1.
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
        // Every session on the stub is expired, so the next profile refresh gets code 103 and
        // signs the user out.
        stubserver.Sessions.expireAll(TestServer.server)
        profile.refreshProfile()
        AppHarness.until("signed out on 103") { !SessionPref.isLoggedIn() }
        AppHarness.until("signed-out Me tab") { profile.binding.tvNickname.text == main.getString(R.string.app_name) }
    }

    /**
     * Registers the account and stores it, opens "My profile", and waits until the own page shows
     * the name before "@". It then opens the edit page and waits for its city row to appear.
     */
    private fun editPage(email: String): ProfileEdit {
        SessionPref.setUserInfo(register(email))
        tap(start().requireView(), "My profile")
        val page = Ui.await<UserFragment>(main)
        AppHarness.until("own page") { page.binding.tvUserName.text == email.substringBefore('@') }
        Ui.tap(page.binding.ivEdit)
        return Ui.await<ProfileEdit>(main).also { e -> AppHarness.until("rows") { Ui.text(e.requireView(), main.getString(R.string.city_now)) != null } }
    }

    /** Taps the row showing [text] on the edit page and returns the sheet it opens. */
    private fun sheet(edit: ProfileEdit, text: String): View {
        tap(edit.requireView(), text)
        AppHarness.until("$text sheet") { Ui.dialog()?.isShowing == true }
        return Ui.dialog()!!.window!!.decorView
    }

    /**
     * Types into the first EditText found in the sheet.
     */
    private fun input(sheet: View, text: String) = Ui.views(sheet).filterIsInstance<EditText>().first().setText(text)

    private fun confirm(sheet: View) {
        // The last view with a click listener inside the positive-button container is the one
        // clicked.
        Ui.views(sheet.findViewById(com.maxkeppeler.sheets.core.R.id.btnPositiveContainer)).last { it.hasOnClickListeners() }.performClick()
        AppHarness.idle(300)
    }

    private fun shown(edit: ProfileEdit, text: String) = Ui.text(edit.requireView(), text) != null

    /**
     * Reads the user back from the server, so assertions check what was stored and not what the
     * page shows.
     */
    private fun saved() = runBlocking { LoginRepository.api.getUserInfo().entity!! }

    @Test
    fun editNickFromOwnPageSavesIt() {
        val edit = editPage("ivy@example.com")
        val nick = sheet(edit, "ivy")
        input(nick, "ivy2")
        confirm(nick)
        AppHarness.until("nick saved") { saved().nick == "ivy2" }
        // another account's profile, loaded as the sign-in changes, is no edit of this one: nothing is sent
        val sent = mutableListOf<Map<String, String>>()
        // Collects the first element of every update result into sent until the watch is
        // cancelled.
        val watch = edit.lifecycleScope.launch { edit.viewModel.updateProfileResult.collect { sent += it.first } }
        // The replacement user's id is one more than the signed-in user's id.
        edit.viewModel.editUserState.setValue(User(edit.viewModel.user!!.userId + 1, "someone else"))
        AppHarness.until("diff taken") { sent.isNotEmpty() }
        watch.cancel()
        // Exactly one diff arrives and it is empty, and the server's nick stays at the value saved
        // before.
        assertEquals(listOf(emptyMap<String, String>()), sent)
        assertEquals("ivy2", saved().nick)
    }

    @Test
    fun editSexBirthSignatureRegionAndCitySendOnlyTheChangedField() {
        val edit = editPage("joe@example.com")
        // The nick is changed on the server behind the page; since it is still "set elsewhere" at
        // the end, each save sent only its own field.
        runBlocking { LoginRepository.api.updateUserInfo(mapOf("nick" to "set elsewhere")) }
        val sex = sheet(edit, main.getString(R.string.sex))
        Ui.views(sex).filterIsInstance<RadioButton>().first { it.text == main.getString(R.string.male) }.performClick()
        confirm(sex)
        AppHarness.until("sex saved") { saved().sex == 1 && shown(edit, "Male") }
        val birth = sheet(edit, main.getString(R.string.birth))
        tap(birth, "1")
        confirm(birth)
        // The birth date counts as saved once the server holds a positive value and the row no
        // longer shows 1970-01-01.
        AppHarness.until("birth saved") { saved().birth > 0 && !shown(edit, "1970-01-01") }
        val signature = sheet(edit, main.getString(R.string.user_signature))
        input(signature, "hello there")
        confirm(signature)
        AppHarness.until("signature saved") { saved().signature == "hello there" && shown(edit, "hello there") }
        val region = sheet(edit, main.getString(R.string.region_now))
        // The region is picked in two steps, first a continent and then a country.
        tap(region, "Europe")
        tap(region, "Germany")
        confirm(region)
        AppHarness.until("region saved") { saved().region?.id == 12 && shown(edit, "Germany") }
        val city = sheet(edit, main.getString(R.string.city_now))
        input(city, "Lyon")
        confirm(city)
        AppHarness.until("city saved") { saved().area == "Lyon" && shown(edit, "Lyon") }
        assertEquals("set elsewhere", saved().nick)
    }

    /** Taps the avatar row, picks [image] in the picker the app opens (the test stands in for the user's tap on it), and confirms. */
    private fun pickAvatar(edit: ProfileEdit, image: File) {
        tap(edit.requireView(), main.getString(R.string.profile_avatar))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, intent.component!!.className)
        // Builds the picker activity from the captured intent and adds it to AppHarness.started
        // alongside the launched activities.
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, intent).setup().also { AppHarness.started += it }.get()
        // The media item is selected directly in the picker fragment, then the complete button
        // confirms the selection.
        Ui.await<PictureSelectorFragment>(picker).confirmSelect(LocalMedia.generateLocalMedia(picker, image.path), false)
        Ui.tap(picker.findViewById(com.luck.picture.lib.R.id.ps_complete_select))
        AppHarness.until("picker closed") { picker.isFinishing }
    }

    @Test
    fun aRefusedUpdatePutsTheFieldBackAndAPickedAvatarIsCroppedAndUploaded() {
        val edit = editPage("kim@example.com")
        stubserver.refusing("user/info/update") {
            val city = sheet(edit, main.getString(R.string.city_now))
            input(city, "Rome")
            confirm(city)
            AppHarness.until("refused") { TestServer.server.log().contains("refused user/info/update") }
            // When the update is refused, the page's user state drops the new city and the area
            // goes back to null.
            AppHarness.until("city put back") { edit.viewModel.editUserState.getValue()!!.area == null }
        }
        AppHarness.until("row put back") { !shown(edit, "Rome") }
        assertEquals(null, saved().area)
        // An 8 by 8 PNG file is written into the cache directory to serve as the picked image.
        val image = File(main.cacheDir, "face.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        stubserver.refusing("upload/avatar") {
            pickAvatar(edit, image)
            // The wait also needs the loading dialog to have closed after the refused upload.
            AppHarness.until("upload refused") { TestServer.server.log().contains("refused upload/avatar") && !edit.loadingDialog.isShowing }
        }
        // After the refused upload, the avatar in the page's state is still the empty string.
        assertEquals("", edit.viewModel.editUserState.getValue()!!.avatar)
        pickAvatar(edit, image)
        AppHarness.until("avatar uploaded") { saved().avatar.isNotEmpty() }
        // The avatar row counts as updated once a bound edit item's content equals the avatar URL
        // stored on the server.
        AppHarness.until("avatar row") { Ui.views(edit.requireView()).any { DataBindingUtil.getBinding<ViewDataBinding>(it).let { b -> b is ItemProfileEditBinding && b.profileEditItem!!.content == saved().avatar } } }
        assertFalse(edit.loadingDialog.isShowing)
    }

    @Test
    fun gridItemsNavigateAndTheMessageDotShowsTheUnreadCount() {
        val profile = start()
        // As a guest, tapping History opens the login sheet instead of the history page.
        tap(profile.requireView(), "History")
        assertTrue(Ui.dialog() is EmailLoginSheetDialog && Ui.dialog()!!.isShowing)
        Ui.dialog()!!.dismiss()
        tap(profile.requireView(), "Feedback")
        // Feedback starts an intent whose data is the support address.
        assertEquals("support@stub.invalid", shadowOf(main).nextStartedActivity.data.toString())
        // the count is asked for at most once every 2 minutes of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // The user is stored only after the clock has moved on, so the count request is allowed to
        // run.
        SessionPref.setUserInfo(register("liz@example.com"))
        val messages = { Ui.views(profile.binding.recyclerView).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ItemProfileGridBinding }.first { it.tvText.text == "Messages" } }
        AppHarness.until("message dot") { messages().tvDot.isShown }
        // The dot on the Messages item shows the unread count, which is 1.
        assertEquals("1", messages().tvDot.text.toString())
        tap(profile.requireView(), "Downloads")
        Ui.await<SeriesDownloadFragment>(main)
    }
}
