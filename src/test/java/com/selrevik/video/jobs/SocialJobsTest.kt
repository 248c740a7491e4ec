package com.selrevik.video.jobs

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.DailyTaskFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.UserMedalFragment
import com.selrevik.video.fragment.home.FollowersFragment
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.olcs.R
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.TestServer

/** Issue 9: user pages, follows, medals, messages, tasks and wishes, from the Me tab. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
class SocialJobsTest {
    @After
    fun close() = AppHarness.close()

    private lateinit var main: MainActivity

    private fun register(email: String) = runBlocking {
        LoginRepository.api.sendEmailVerificationCode(email, "register")
        val code = TestServer.server.log().last { it.contains("mail to $email") }.substringAfterLast(' ').trim()
        LoginRepository.api.registerWithEmail(email, "secret1", code).entity!!
    }

    /**
     * Signs [email] in, opens the Me tab and taps the grid item [item]. Messages, medals and daily
     * tasks also set the home position to 0 (the Home tab), so the test returns to the Me tab.
     */
    private fun fromMe(email: String, item: String, setup: (UserInfo) -> Unit = {}) {
        SessionPref.setUserInfo(null)
        main = AppHarness.launch().get()
        val me = register(email)
        setup(me)
        SessionPref.setUserInfo(me)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.nav_menu_profile
        val profile = Ui.await<HomeProfile>(main)
        AppHarness.until(item) { Ui.text(profile.requireView(), item) != null }
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.main_pager)
        val tab = pager.currentItem
        Ui.tap(Ui.text(profile.requireView(), item)!!)
        if (pager.currentItem != tab) nav.selectedItemId = R.id.nav_menu_profile
    }

    @Test
    fun dailyTasksListAndATapGoesHome() {
        fromMe("tess@example.com", "Daily tasks")
        val tasks = Ui.await<DailyTaskFragment>(main)
        AppHarness.until("tasks") { tasks.pagingAdapter.itemCount == 3 }
        AppHarness.until("task rows") { tasks.recyclerView.childCount >= 3 }
        Ui.tap(tasks.recyclerView.getChildAt(0).findViewById(R.id.tv_status))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("tab", -1))
    }

    @Test
    fun medalGridActivatesAnEarnedMedal() {
        fromMe("mel@example.com", "Achievements") { mel ->
            SessionPref.setUserInfo(register("fan@example.com"))
            runBlocking { LoginRepository.api.createFan(mel.userId) }
        }
        val medals = Ui.await<UserMedalFragment>(main)
        AppHarness.until("medal names") { Ui.text(medals.requireView(), "Popular") != null }
        Ui.tap(Ui.text(medals.requireView(), "Popular")!!)
        AppHarness.until("activated") { stubserver.Sessions.medalLevel(TestServer.server, SessionPref.getUserId(), 3) == 1 }
    }

    @Test
    fun messageCentreListsTheWelcome() {
        fromMe("max@example.com", "Messages")
        val messages = Ui.await<MessageFragment>(main)
        AppHarness.until("messages") { messages.pagingAdapter.itemCount > 0 }
        AppHarness.until("message row") { messages.recyclerView.childCount > 0 }
        assertEquals("Welcome, max!", (messages.pagingAdapter.snapshot()[0]!!.message as com.selrevik.video.bean.parcel.SystemMessage).msg)
    }

    @Test
    fun wishIsRefusedToNonVip() {
        fromMe("wendy@example.com", "Request a video")
        // The popup ad may show after sign-in too: wait for the dialog that holds the prompt.
        AppHarness.until("VIP prompt") {
            ShadowDialog.getShownDialogs().any { it.isShowing && Ui.text(it.window!!.decorView, main.getString(R.string.wish_require_vip)) != null }
        }
    }

    @Test
    fun ownUserPageAndFollowers() {
        fromMe("una@example.com", "My profile")
        val page = Ui.await<UserFragment>(main)
        AppHarness.until("header") { page.binding.tvUserName.text == "una" }
        Ui.tap(page.binding.followersContainer)
        Ui.await<FollowersFragment>(main)
    }

    @Test
    fun followersListOpensAUserWhoseButtonFollowsBack() {
        var gus: UserInfo? = null
        fromMe("fay@example.com", "My profile") { fay ->
            gus = register("gus@example.com")
            SessionPref.setUserInfo(gus)
            runBlocking { LoginRepository.api.createFan(fay.userId) }
        }
        Ui.tap(Ui.await<UserFragment>(main).binding.followersContainer)
        val followers = Ui.await<FollowersFragment>(main)
        AppHarness.until("gus listed") { Ui.text(followers.requireView(), "gus") != null }
        Ui.tap(Ui.text(followers.requireView(), "gus")!!)
        AppHarness.until("gus's page") { Ui.fragment<UserFragment>(main)?.binding?.tvUserName?.text == "gus" }
        val page = Ui.fragment<UserFragment>(main)!!
        Ui.tap(page.binding.tvFollowing)
        AppHarness.until("followed back") {
            stubserver.Sessions.follows(TestServer.server, SessionPref.getUserId(), gus!!.userId) && main.getString(R.string.mutual_following) == page.binding.tvFollowing.text.toString()
        }
        Ui.tap(page.binding.ivEdit)
        AppHarness.until("options") { Ui.dialog()?.isShowing == true }
        val sheet = Ui.dialog()!!.window!!.decorView
        Ui.tap(Ui.text(sheet, main.getString(R.string.report_and_block_user))!!)
        Ui.views(sheet.findViewById(com.maxkeppeler.sheets.core.R.id.btnPositiveContainer)).last { it.hasOnClickListeners() }.performClick()
        AppHarness.until("blocked and closed") { !page.isAdded || Ui.fragment<UserFragment>(main) !== page }
        assertTrue(com.selrevik.video.util.pref.CommentPref.commentPref.getString("block_users", null)!!.split("-").contains(gus!!.userId.toString()))
    }
}
