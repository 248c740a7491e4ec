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
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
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
    private lateinit var main: MainActivity

    private fun register(email: String) = runBlocking {
        LoginRepository.api.sendEmailVerificationCode(email, "register")
        val code = TestServer.server.log().last { it.contains("mail to $email") }.substringAfterLast(' ').trim()
        LoginRepository.api.registerWithEmail(email, "secret1", code).entity!!
    }

    /** Signs [email] in, opens the Me tab and taps the grid item [item]. */
    private fun fromMe(email: String, item: String) {
        main = AppHarness.launch().get()
        SessionPref.setUserInfo(register(email))
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_menu_profile
        val profile = Ui.await<HomeProfile>(main)
        AppHarness.until(item) { Ui.text(profile.requireView(), item) != null }
        Ui.tap(Ui.text(profile.requireView(), item)!!)
    }

    @Test
    fun dailyTasksListAndATapGoesHome() {
        fromMe("tess@example.com", "Daily tasks")
        val tasks = Ui.await<DailyTaskFragment>(main)
        AppHarness.until("tasks") { tasks.pagingAdapter.itemCount == 3 }
        AppHarness.until("task rows") { Ui.text(tasks.requireView(), "Watch 10 minutes（0 / 600）") != null }
        Ui.tap(Ui.text(tasks.requireView(), "Watch 10 minutes（0 / 600）")!!)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("tab", -1))
    }

    @Test
    fun medalGridFromMe() {
        fromMe("mel@example.com", "Achievements")
        val medals = Ui.await<UserMedalFragment>(main)
        AppHarness.until("medals") { medals.pagingAdapter.itemCount >= 3 }
        AppHarness.until("medal names") { Ui.text(medals.requireView(), "Night Owl") != null }
    }

    @Test
    fun messageCentreListsTheWelcome() {
        fromMe("max@example.com", "Messages")
        val messages = Ui.await<MessageFragment>(main)
        AppHarness.until("messages") { messages.pagingAdapter.itemCount > 0 }
        AppHarness.until("welcome") { Ui.views(messages.requireView()).any { (it as? android.widget.TextView)?.text?.contains("Welcome, max") == true } }
    }

    @Test
    fun wishIsRefusedToNonVip() {
        fromMe("wendy@example.com", "Request a video")
        AppHarness.until("VIP prompt") { Ui.dialog()?.isShowing == true }
        assertTrue(Ui.text(Ui.dialog()!!.window!!.decorView, main.getString(R.string.wish_require_vip)) != null)
    }

    @Test
    fun ownUserPageAndFollowers() {
        fromMe("una@example.com", "My profile")
        val page = Ui.await<UserFragment>(main)
        AppHarness.until("header") { page.binding.tvUserName.text == "una" }
        Ui.tap(page.binding.followersContainer)
        Ui.await<FollowersFragment>(main)
    }
}
