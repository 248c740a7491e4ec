package com.selrevik.video.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.olcs.R
import com.selrevik.video.viewmodel.home.HomeState
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.StoreComments
import stubserver.TestServer

/** Issue 9: episode comments in the player's Comments tab. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
class CommentJobsTest {
    @After
    fun close() = AppHarness.close()

    /** Signs [email] in, plays the show [title] from Home and opens the Comments tab. */
    private fun comments(email: String, title: String): Pair<MainActivity, EpisodeComment> {
        SessionPref.setUserInfo(null)
        val a = AppHarness.launch().get()
        SessionPref.setUserInfo(runBlocking {
            LoginRepository.api.sendEmailVerificationCode(email, "register")
            val code = TestServer.server.log().last { it.contains("mail to $email") }.substringAfterLast(' ').trim()
            LoginRepository.api.registerWithEmail(email, "secret1", code).entity!!
        })
        AppHarness.until("$title on Home") { Ui.text(a.window.decorView, title) != null }
        Steps.tap(a, title)
        AppHarness.until("player tabs") { a.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 2 }
        // the player's MotionLayout animates to full (max) as it is drawn, frame by frame
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        AppHarness.until("player full") { a.window.decorView.draw(frame); a.homeViewModel.getState() == HomeState.Portrait }
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        return a to Ui.await<EpisodeComment>(a)
    }

    @Test
    fun postACommentThenASortRefreshCountsItInTheTab() {
        val (a, c) = comments("cole@example.com", "The Harbour Lights")
        val input = c.requireView().findViewById<EditText>(R.id.emoji_input)
        input.setText("Lovely harbour")
        Ui.tap(c.requireView().findViewById<View>(R.id.input_send))
        AppHarness.until("comment stored") { "Lovely harbour" in StoreComments.messages() }
        assertEquals("Comment sent", Ui.toast())
        AppHarness.until("comment listed") { Ui.views(c.requireView()).any { it is android.widget.TextView && it.isShown && it.text.contains("Lovely harbour") } }

        // the hot/new sort label reloads the list, whose count shows in the tab title
        Ui.tap(Ui.views(c.requireView()).first { it.id == R.id.tv_sort_text && it.isShown })
        AppHarness.until("count in tab") { a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.text == "Comments(1)" }
    }
}
