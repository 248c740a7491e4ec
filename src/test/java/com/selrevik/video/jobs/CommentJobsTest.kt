/*
 * Robolectric tests drive the player's Comments tab in MainActivity against the stub server, then
 * check the screen, toasts and the server's StoreComments record. comments() is the shared entry:
 * it launches the app, signs in a user registered through the login API, opens a show from Home
 * and brings the player to its full portrait state. It then lets a seed block post comments for
 * the playing episode, and selects the Comments tab only after that. post() writes comments as
 * other users by swapping the SessionPref user around one API call. row() and option() find a
 * comment's list row and work its option sheet.
 */
package com.selrevik.video.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import com.google.android.material.tabs.TabLayout
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.selrevik.video.fragment.UserFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.databinding.ItemEpisodeCommentBinding
import com.selrevik.video.fragment.home.EpisodeComment
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.EpisodeCommentDialogue
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.util.pref.CommentPref
import com.selrevik.video.view.adapter.EpCommentAdapter
import com.selrevik.video.view.adapter.EpCommentDetailAdapter
import com.selrevik.video.olcs.R
import com.selrevik.video.viewmodel.home.HomeState
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import com.selrevik.video.util.pref.SettingPref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.StoreComments
import stubserver.TestServer

/** Episode comments in the player's Comments tab. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
class CommentJobsTest {
    /**
     * JUnit runs this after every test; the report-and-block test also calls AppHarness.close()
     * itself before relaunching for a second visit.
     */
    @After
    fun close() = AppHarness.close()

    /**
     * Registered users by email. JUnit 4 makes a fresh instance for each test method, so this
     * cache lasts one test and keeps a second user(email) call from registering the same address
     * again.
     */
    private val users = HashMap<String, UserInfo>()

    /**
     * Registers through the login API. It asks for a code, takes the newest stub-server log line
     * about mail to that address, and uses the text after its last space as the code; a line
     * ending in ' 4821' gives '4821'. The !! fails the test if registration returns no entity.
     */
    private fun user(email: String) = users.getOrPut(email) {
        runBlocking {
            LoginRepository.api.sendEmailVerificationCode(email, "register")
            val code = TestServer.server.log().last { it.contains("mail to $email") }.substringAfterLast(' ').trim()
            LoginRepository.api.registerWithEmail(email, "secret1", code).entity!!
        }
    }

    /** Signs [email] in, plays the show [title] from Home, lets [seed] comment on its episode, then opens the Comments tab; [keep] keeps the server's comments. */
    private fun comments(email: String, title: String, keep: Boolean = false, seed: (String) -> Unit = {}): Pair<MainActivity, EpisodeComment> {
        // The app launches with nobody signed in and the user is set only after launch.
        // StoreComments is cleared between the two unless keep is true, which the report-and-block
        // test uses to find its earlier comments again after a relaunch.
        SessionPref.setUserInfo(null)
        val a = AppHarness.launch().get()
        if (!keep) StoreComments.clear()
        SessionPref.setUserInfo(user(email))
        AppHarness.until("$title on Home") { Ui.text(a.window.decorView, title) != null }
        Steps.tap(a, title)
        // Two tabs mean the player page is built; index 1, selected below, is the Comments tab.
        AppHarness.until("player tabs") { a.findViewById<TabLayout>(R.id.tab_layout)?.tabCount == 2 }
        // the player's MotionLayout animates to full (max) as it is drawn, frame by frame
        val frame = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        // Each poll draws the whole window into a 1×1 bitmap and stops once the home view model
        // reports Portrait.
        AppHarness.until("player full") { a.window.decorView.draw(frame); a.homeViewModel.getState() == HomeState.Portrait }
        // The seed gets the playIdCode of the episode now playing. It runs before the tab is
        // selected, so its comments are on the server when the list first loads; !! fails if
        // nothing is playing yet.
        seed(a.playerViewModel.playEpisodeLiveData.value!!.playIdCode)
        a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        return a to Ui.await<EpisodeComment>(a)
    }

    /** [email] comments [msg] on episode [play] (replying to comment [to]) through the app's API; returns the comment's id. */
    private fun post(email: String, play: String, msg: String, to: Long = 0): Long {
        // The current user is saved and put back after the call, so a seed can post as several
        // people while the test's own user stays signed in. Nested calls work inside out: in
        // post(a, p, "Reply", post(b, p, "Root")) the root is created first and its id becomes the
        // reply's parent. to = 0 is what the tests pass for a top-level comment.
        val me = SessionPref.getUserInfo()
        SessionPref.setUserInfo(user(email))
        return runBlocking { FavoriteApiHolder.api.createComment(msg, play, to) }.entity!!.id.also { SessionPref.setUserInfo(me) }
    }

    /**
     * Matches by substring, so "Same here" also finds a line reading "rita : Same here"; only
     * visible TextViews count.
     */
    private fun shown(list: View, msg: String) = Ui.views(list).firstOrNull { it is TextView && it.isShown && it.text.contains(msg) }

    /** The list row showing the comment [msg]. */
    private fun row(c: EpisodeComment, msg: String): ItemEpisodeCommentBinding {
        // Each poll looks the message up in the paging adapter's loaded snapshot and scrolls to
        // its index plus one, so a row far down gets laid out and shown() can find it. The wait
        // ends once the text is on screen.
        AppHarness.until("'$msg' listed") {
            c.pagingAdapter.snapshot().indexOfFirst { it?.message == msg }.takeIf { it >= 0 }?.let { c.binding.recyclerView.scrollToPosition(it + 1) }
            shown(c.binding.recyclerView, msg) != null
        }
        // The cast fails if the text sits in a row that is not an EpCommentAdapter.ViewHolder.
        return (c.binding.recyclerView.findContainingViewHolder(shown(c.binding.recyclerView, msg)!!) as EpCommentAdapter.ViewHolder).binding
    }

    /** Picks [text] in the comment's option sheet. */
    private fun option(a: MainActivity, row: ItemEpisodeCommentBinding, text: String) {
        // Opens the row's three-dot menu and taps the option by its label. The OK tap runs only
        // when a view with that label is showing, so options with and without a confirm step both
        // work.
        Ui.tap(row.dots)
        Steps.tap(a, text)
        Steps.shown(a, "OK")?.let { Steps.tap(a, "OK") }
    }

    @Test
    fun postACommentThenASortRefreshCountsItInTheTab() {
        // cole's comment is the only one here, because comments() cleared StoreComments.
        val (a, c) = comments("cole@example.com", "The Harbour Lights")
        val input = c.requireView().findViewById<EditText>(R.id.emoji_input)
        input.setText("Lovely harbour")
        Ui.tap(c.requireView().findViewById<View>(R.id.input_send))
        AppHarness.until("comment stored") { "Lovely harbour" in StoreComments.messages() }
        assertEquals("Comment sent", Ui.toast())
        AppHarness.until("comment listed") { Ui.views(c.requireView()).any { it is android.widget.TextView && it.isShown && it.text.contains("Lovely harbour") } }
        // before any reload the new row is the user's own: their name, and Delete/Edit in its options
        val own = (c.binding.recyclerView.findContainingViewHolder(shown(c.binding.recyclerView, "Lovely harbour")!!) as EpCommentAdapter.ViewHolder).binding
        assertEquals(user("cole@example.com").nick, own.nick.text.toString())
        Ui.tap(own.dots)
        AppHarness.until("own comment's options") { Steps.shown(a, "Delete") != null && Steps.shown(a, "Edit") != null }
        Steps.tap(a, "Cancel")

        // the hot/new sort label reloads the list, whose count shows in the tab title
        Ui.tap(Ui.views(c.requireView()).first { it.id == R.id.tv_sort_text && it.isShown })
        // Comments(1): the reloaded count holds just this test's single comment.
        AppHarness.until("count in tab") { a.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.text == "Comments(1)" }
    }

    @Test
    fun aListWithMorePagesToComeCanStillBePulledToRefresh() {
        // mats posts 70 comments before the tab opens, many more than the first load of at least
        // 20 rows, so the list still has pages to fetch.
        val (_, c) = comments("lena@example.com", "The Harbour Lights") { play -> repeat(70) { post("mats@example.com", play, "Tide note $it") } }
        AppHarness.until("first pages listed") { c.pagingAdapter.itemCount >= 20 && !c.binding.refreshLayout.isRefreshing }
        // After the refresh spinner stops and half a second passes, pull-to-refresh must still be
        // enabled although more pages remain.
        AppHarness.idle(500)
        assertTrue(c.binding.refreshLayout.isEnabled)
    }

    @Test
    fun aThreadSheetPausesThePlayingVideoUntilItCloses() {
        SettingPref.settingPref.putBoolean("video_wifi_confirm", true) // no Wi-Fi prompt
        // nora posts "Any fog?" and otto replies "Thick fog" to it, giving that row a reply count
        // to tap.
        val (a, c) = comments("nora@example.com", "The Harbour Lights") { post("otto@example.com", it, "Thick fog", post("nora@example.com", it, "Any fog?")) }
        val player = a.playerLogicView.videoPlayer
        AppHarness.until("playing") { player.currentState == 2 }
        Ui.tap(row(c, "Any fog?").sonCountView)
        AppHarness.until("thread sheet over a paused video") { a.commentViewModel.detailStateLive.value == BottomSheetBehavior.STATE_EXPANDED && player.currentState == 5 }
        // A back press closes the expanded thread sheet rather than leaving the player, and the
        // player's state must return to 2.
        a.onBackPressedDispatcher.onBackPressed()
        AppHarness.until("sheet closed, playing again") { a.commentViewModel.detailStateLive.value != BottomSheetBehavior.STATE_EXPANDED && player.currentState == 2 }
    }

    @Test
    fun replyToAndLikeAnotherUsersComment() {
        val (_, c) = comments("rita@example.com", "The Harbour Lights") { post("omar@example.com", it, "Calm water tonight") }
        // Tapping the row itself makes the next send a reply to that comment.
        Ui.tap(row(c, "Calm water tonight").root)
        c.binding.emojiInput.setText("Same here")
        Ui.tap(c.binding.inputSend)
        // The tests read StoreComments.comment(msg) as a triple: first the comment id, second its
        // parent id, third its like count. Here the reply's parent must equal the original's id.
        AppHarness.until("reply stored") { StoreComments.comment("Same here").second == StoreComments.comment("Calm water tonight").first }
        // A reply under its parent shows the replier's nick, " : ", then the message.
        val reply = "${user("rita@example.com").nick} : Same here"
        AppHarness.until("reply under its parent") { shown(c.binding.recyclerView, reply) != null }
        assertEquals(reply, row(c, "Calm water tonight").firstSonView.text.toString())

        Ui.tap(row(c, "Calm water tonight").likeIcon)
        // rita's single like on omar's comment brings its stored count to 1.
        AppHarness.until("like stored") { StoreComments.comment("Calm water tonight").third == 1 }
    }

    @Test
    fun ownCommentCannotBeLikedButIsEditedThenDeleted() {
        val (a, c) = comments("nina@example.com", "The Harbour Lights")
        c.binding.emojiInput.setText("First draft")
        Ui.tap(c.binding.inputSend)
        // Liking one's own comment only shows a toast; the stored like count stays 0.
        Ui.tap(row(c, "First draft").likeIcon)
        assertEquals(a.getString(R.string.can_not_like_my_comment), Ui.toast())
        assertEquals(0, StoreComments.comment("First draft").third)

        // Edit loads the comment's text into the input box, and the next send is stored as an
        // update.
        option(a, row(c, "First draft"), "Edit")
        assertEquals("First draft", c.binding.emojiInput.text.toString())
        c.binding.emojiInput.setText("Final words")
        Ui.tap(c.binding.inputSend)
        AppHarness.until("comment updated") { "Final words" in StoreComments.messages() && shown(c.binding.recyclerView, "Final words") != null }
        AppHarness.until("update toast") { Ui.toast() == "Comment updated" }

        // Delete goes through option(), which also taps OK if a confirmation shows.
        option(a, row(c, "Final words"), "Delete")
        AppHarness.until("comment deleted") { "Final words" !in StoreComments.messages() && shown(c.binding.recyclerView, "Final words") == null }
        assertEquals("Comment deleted", Ui.toast())
    }

    @Test
    fun reportAndBlockFromACommentsOptionsHideItsCommentsAndCloseTheUsersPage() {
        val (a, c) = comments("tess@example.com", "The Harbour Lights") {
            // Seeds: ugo's "Spam here", vic's "Kind words", and wes's "Nice shot" with vic's reply
            // "Agreed, nice" under it.
            post("ugo@example.com", it, "Spam here"); post("vic@example.com", it, "Kind words")
            post("vic@example.com", it, "Agreed, nice", post("wes@example.com", it, "Nice shot"))
        }
        option(a, row(c, "Spam here"), "Report comment")
        AppHarness.until("reported hidden") { shown(c.binding.recyclerView, "Spam here") == null }
        // Reported comment ids are kept in CommentPref under report_comment, joined by "-", so
        // membership is checked after splitting. The !! fails if nothing was saved.
        assertTrue(StoreComments.comment("Spam here").first.toString() in CommentPref.commentPref.getString("report_comment", null)!!.split("-"))

        option(a, row(c, "Kind words"), "Block this user")
        AppHarness.until("blocked user's comment hidden") { shown(c.binding.recyclerView, "Kind words") == null }
        // Blocking saves the author's user id the same way, under block_users.
        assertTrue(user("vic@example.com").userId.toString() in CommentPref.commentPref.getString("block_users", null)!!.split("-"))

        // the blocked user's name in a reply under another comment opens their page, which closes at once
        val son = row(c, "Nice shot").firstSonView
        (son.text as Spanned).getSpans(0, son.text.length, ClickableSpan::class.java).first().onClick(son)
        AppHarness.until("page closed") { Ui.toast() == a.getString(R.string.had_block_user) }
        // The extra second lets the closing page finish leaving before the check that no
        // UserFragment remains.
        AppHarness.idle(1000)
        assertEquals(null, Ui.fragment<UserFragment>(a))

        // a later visit still hides the reported comment, kept by its id
        AppHarness.close()
        val (_, later) = comments("tess@example.com", "The Harbour Lights", keep = true)
        row(later, "Nice shot")
        assertEquals(listOf("Nice shot"), later.pagingAdapter.snapshot().map { it?.message })
    }

    @Test
    fun repliesOpenTheThreadSheetAndAReplysDialogue() {
        val (a, c) = comments("wade@example.com", "The Harbour Lights") {
            val root = post("xena@example.com", it, "Who saw the ferry?")
            post("xena@example.com", it, "Where was it?", post("wade@example.com", it, "I did", root))
        }
        Ui.tap(row(c, "Who saw the ferry?").sonCountView)
        val d = Ui.await<EpisodeCommentDetail>(a)
        AppHarness.until("thread sheet") { a.commentViewModel.detailStateLive.value == BottomSheetBehavior.STATE_EXPANDED && shown(d.binding.recyclerView, "Where was it?") != null }

        // Rows in the thread sheet use EpCommentDetailAdapter, whose row carries the view-dialogue
        // control.
        val reply = d.binding.recyclerView.findContainingViewHolder(shown(d.binding.recyclerView, "Where was it?")!!) as EpCommentDetailAdapter.ViewHolder
        Ui.tap(reply.binding.viewDialogue)
        val g = Ui.await<EpisodeCommentDialogue>(a)
        AppHarness.until("dialogue") { shown(g.binding.recyclerView, "I did") != null }
        g.binding.emojiInput.setText("Near the pier")
        Ui.tap(g.binding.inputSend)
        // A send from the dialogue answers "Where was it?", so its stored parent id is that
        // comment's id.
        AppHarness.until("dialogue reply stored") { StoreComments.comment("Near the pier").second == StoreComments.comment("Where was it?").first }
        AppHarness.until("dialogue reply shown") { shown(g.binding.recyclerView, "Near the pier") != null }
        val sent = g.binding.recyclerView.findContainingViewHolder(shown(g.binding.recyclerView, "Near the pier")!!) as EpCommentDetailAdapter.ViewHolder
        // The new row carries wade's nick, wade being the signed-in user.
        assertEquals(user("wade@example.com").nick, sent.binding.nick.text.toString())
    }

    @Test
    fun aReplyMessageOpensTheThreadWhoseVideoOpens() {
        val (a, _) = comments("yara@example.com", "The Harbour Lights") {
            // zed replies "Me too" to yara's comment, which gives yara a message about it in the
            // Me tab.
            post("zed@example.com", it, "Me too", post("yara@example.com", it, "Lovely lights"))
        }
        Steps.tab(a, R.id.nav_menu_profile)
        Steps.tap(a, "Messages")
        Steps.tap(a, "Me too")
        val d = Ui.await<EpisodeCommentDetail>(a)
        AppHarness.until("thread sheet") { a.commentViewModel.detailStateLive.value == BottomSheetBehavior.STATE_EXPANDED && shown(d.requireView(), "Lovely lights") != null }
        // its top row is the first comment, with its author and time
        AppHarness.until("thread's author") { Ui.text(d.requireView(), user("yara@example.com").nick) != null }
        // The author row's time must not read as the epoch-zero date 1970-01-01.
        assertEquals(null, shown(d.requireView(), "1970-01-01"))
        Ui.tap(d.requireView().findViewById(R.id.view_video))
        // s1001 is The Harbour Lights' show id, as the Me tab history test's listing shows. The
        // player must also record COMMENT_DETAIL as the page it came from.
        AppHarness.until("its show reopens from the comment") { a.playerViewModel.fromPage.value == "COMMENT_DETAIL" && a.playerViewModel.series.value?.showIdCode == "s1001" }
    }
}
