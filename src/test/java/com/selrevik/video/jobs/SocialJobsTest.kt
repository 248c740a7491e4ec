/*
 * Robolectric tests open Me tab pages from the profile grid and check their social features
 * against the stub server: daily tasks, medals, messages, wishes, user pages, followers and
 * following. fromMe() launches MainActivity signed out and registers the test's user. It lets a
 * setup block create server data, often as other users, signs the test's user back in, selects the
 * profile tab and taps a grid item. Tests share the lateinit main activity it sets and expect the
 * Me tab to stay selected under the opened page.
 */
package com.selrevik.video.jobs

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selrevik.video.AppHarness
import com.selrevik.video.activity.MainActivity
import com.selrevik.video.fragment.DailyTaskFragment
import com.selrevik.video.fragment.UserFragment
import com.selrevik.video.fragment.UserMedalFragment
import com.selrevik.video.fragment.UserStory
import com.selrevik.video.fragment.home.FollowersFragment
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.MessageFragment
import com.selrevik.video.olcs.R
import com.selrevik.video.bean.parcel.UserInfo
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import stubserver.TestServer
import stubserver.TradePayments
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.selrevik.video.bean.parcel.MessageType
import com.selrevik.video.fragment.home.FollowingFragment
import com.selrevik.video.fragment.home.VideoWish
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.view.dialog.MedalDialog
import com.selrevik.video.viewmodel.CommentViewModel

/** User pages, follows, medals, messages, tasks and wishes, from the Me tab. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h2000dp")
class SocialJobsTest {
    @After
    fun close() = AppHarness.close()

    /**
     * Set by fromMe(), which each test calls first.
     */
    private lateinit var main: MainActivity

    private fun register(email: String) = runBlocking {
        LoginRepository.api.sendEmailVerificationCode(email, "register")
        val code = TestServer.server.log().last { it.contains("mail to $email") }.substringAfterLast(' ').trim()
        LoginRepository.api.registerWithEmail(email, "secret1", code).entity!!
    }

    /** Signs [email] in, opens the Me tab and taps the grid item [item], whose page opens on the Me tab. */
    private fun fromMe(email: String, item: String, ready: () -> Boolean = { true }, setup: (UserInfo) -> Unit = {}) {
        // The app starts signed out and the user is registered after launch. Setup may leave
        // another user signed in, so SessionPref is set to this user again before the profile tab
        // is opened.
        SessionPref.setUserInfo(null)
        main = AppHarness.launch().get()
        val me = register(email)
        setup(me)
        SessionPref.setUserInfo(me)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.nav_menu_profile
        val profile = Ui.await<HomeProfile>(main)
        // ready adds a test's own condition, such as the VIP badge, before the item is tapped.
        AppHarness.until(item) { Ui.text(profile.requireView(), item) != null && ready() }
        Ui.tap(Ui.text(profile.requireView(), item)!!)
        meTabShown()
    }

    private fun meTabShown() {
        // The pager stays on page 3 with the profile item selected, so the opened page sits over
        // the Me tab.
        assertEquals(3, main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.main_pager).currentItem)
        assertEquals(R.id.nav_menu_profile, main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
    }

    @Test
    fun dailyTasksListATapGoesHomeAndBackReturnsToMe() {
        fromMe("thea@example.com", "Daily tasks")
        val tasks = Ui.await<DailyTaskFragment>(main)
        // Three tasks come from the server; waiting for three child rows makes sure the first row
        // is laid out.
        AppHarness.until("tasks") { tasks.pagingAdapter.itemCount == 3 }
        AppHarness.until("task rows") { tasks.recyclerView.childCount >= 3 }
        // Its status button starts MainActivity with tab extra 0; -1 is only the default for a
        // missing extra.
        Ui.tap(tasks.recyclerView.getChildAt(0).findViewById(R.id.tv_status))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(0, intent.getIntExtra("tab", -1))
        // the page's back arrow leaves it for the Me tab
        Ui.tap(tasks.requireView().findViewById(R.id.iv_back))
        // The back arrow removes the tasks page and must not finish the activity.
        assertFalse(main.isFinishing)
        AppHarness.until("back on the Me tab") { Ui.fragment<DailyTaskFragment>(main) == null && Ui.fragment<HomeProfile>(main) != null }
        meTabShown()
    }

    @Test
    fun medalGridActivatesAnEarnedMedal() {
        fromMe("mel@example.com", "Achievements") { mel ->
            SessionPref.setUserInfo(register("fan@example.com"))
            runBlocking { LoginRepository.api.createFan(mel.userId) }
        }
        val medals = Ui.await<UserMedalFragment>(main)
        AppHarness.until("medal names") { Ui.text(medals.requireView(), "Popular") != null }
        // Walks up from the "Popular" label until an ancestor holds a tv_activate view, so the tip
        // read is the one in that medal's cell.
        val tip = { generateSequence(Ui.text(medals.requireView(), "Popular") as View) { it.parent as View }.firstNotNullOf { it.findViewById<android.widget.TextView>(R.id.tv_activate) }.text.toString() }
        assertEquals(main.getString(R.string.click_activate), tip())
        Ui.tap(Ui.text(medals.requireView(), "Popular")!!)
        // Activation is checked on the server: medal id 3, the one tapped as Popular, at level 1.
        AppHarness.until("activated") { stubserver.Sessions.medalLevel(TestServer.server, SessionPref.getUserId(), 3) == 1 }
        // the grid shows it activated without reopening, and its sheet offers to wear it
        AppHarness.until("shown activated") { tip().isEmpty() }
        Ui.tap(Ui.text(medals.requireView(), "Popular")!!)
        AppHarness.until("medal sheet") { (Ui.dialog() as? MedalDialog)?.isShowing == true }
        assertEquals(main.getString(R.string.wear_medal), Ui.dialog()!!.findViewById<android.widget.TextView>(R.id.tv_medal_wear).text.toString())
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
        // una posts a comment through the API, on the episode whose show, by the title check
        // below, is The Harbour Lights.
        fromMe("una@example.com", "My profile") { una -> api(una) { FavoriteApiHolder.api.createComment("Una was here", "s1001-1-1-1-720", null) } }
        val page = Ui.await<UserFragment>(main)
        AppHarness.until("header") { page.binding.tvUserName.text == "una" }
        // the story list (trend/list) shows the user's comment and loads no more once shown
        AppHarness.until("story") { Ui.text(page.requireView(), "Una was here") != null }
        assertEquals("The Harbour Lights", page.requireView().findViewById<android.widget.TextView>(R.id.tv_video_title).text.toString())
        val story = Ui.fragment<com.selrevik.video.fragment.UserStory>(main)!!
        // Counts values userState delivers over a second of idling. Exactly one is expected, so a
        // further load after the story is shown fails the check.
        var loads = 0
        val counting = story.lifecycleScope.launch { story.viewModel.userState.collect { loads++ } }
        AppHarness.idle(1000)
        counting.cancel()
        assertEquals(1, loads)
        Ui.tap(page.binding.followersContainer)
        Ui.await<FollowersFragment>(main)
    }

    @Test
    fun followersListOpensAUserWhoseButtonFollowsBack() {
        var gus: UserInfo? = null
        // gus follows fay, putting gus on fay's followers list; fromMe() signs fay back in
        // afterwards.
        fromMe("fay@example.com", "My profile") { fay ->
            gus = register("gus@example.com")
            SessionPref.setUserInfo(gus)
            runBlocking { LoginRepository.api.createFan(fay.userId) }
        }
        Ui.tap(Ui.await<UserFragment>(main).binding.followersContainer)
        val followers = Ui.await<FollowersFragment>(main)
        AppHarness.until("gus listed") { Ui.text(followers.requireView(), "gus") != null }
        Ui.tap(Ui.text(followers.requireView(), "gus")!!)
        // the story list loads again once it knows whose page it is, storing gus a second time: a tap before that
        // reload ends would be drawn over by its answer
        AppHarness.until("gus's page") {
            val page = Ui.fragment<UserFragment>(main)
            page?.binding?.tvUserName?.text == "gus" &&
                Ui.fragments(page.childFragmentManager).filterIsInstance<UserStory>().any { runBlocking { it.viewModel.userState.first() } >= Int.MIN_VALUE + 2 }
        }
        val page = Ui.fragment<UserFragment>(main)!!
        // Following gus back is checked on the server, and the button must then read as mutual.
        Ui.tap(page.binding.tvFollowing)
        AppHarness.until("followed back") {
            stubserver.Sessions.follows(TestServer.server, SessionPref.getUserId(), gus!!.userId) && main.getString(R.string.mutual_following) == page.binding.tvFollowing.text.toString()
        }
        Ui.tap(page.binding.ivEdit)
        AppHarness.until("options") { Ui.dialog()?.isShowing == true }
        val sheet = Ui.dialog()!!.window!!.decorView
        Ui.tap(Ui.text(sheet, main.getString(R.string.report_and_block_user))!!)
        // Clicks the last clickable view in the sheet library's positive-button container to
        // confirm report and block.
        Ui.views(sheet.findViewById(com.maxkeppeler.sheets.core.R.id.btnPositiveContainer)).last { it.hasOnClickListeners() }.performClick()
        // The page either leaves or is replaced by another UserFragment.
        AppHarness.until("blocked and closed") { !page.isAdded || Ui.fragment<UserFragment>(main) !== page }
        // gus's id is saved in CommentPref's block_users, joined by "-".
        assertTrue(com.selrevik.video.util.pref.CommentPref.commentPref.getString("block_users", null)!!.split("-").contains(gus!!.userId.toString()))
    }

    /**
     * Sets the session to user and does not restore it, so a setup block ends with its last user
     * signed in; fromMe() then overrides that.
     */
    private fun <T> api(user: UserInfo, call: suspend () -> T): T = runBlocking { SessionPref.setUserInfo(user); call() }

    /**
     * The adorn field of medal 3 in the signed-in user's medal list; first() fails if medal 3 is
     * not listed.
     */
    private fun worn() = runBlocking { LoginRepository.api.getUserMedals(SessionPref.getUserId(), "").list!!.first { it.medalId == 3 }.adorn }

    @Test
    fun anActivatedMedalIsWornAndTakenOff() {
        // A fan follows walt, and medal 3 is activated through the API before the page opens, so
        // its sheet goes straight to the wear choice.
        fromMe("walt@example.com", "Achievements") { wade ->
            api(register("wfan@example.com")) { LoginRepository.api.createFan(wade.userId) }
            api(wade) { LoginRepository.api.invokeMedal(3) }
        }
        val medals = Ui.await<UserMedalFragment>(main)
        AppHarness.until("medal names") { Ui.text(medals.requireView(), "Popular") != null }
        Ui.tap(Ui.text(medals.requireView(), "Popular")!!)
        AppHarness.until("medal sheet") { (Ui.dialog() as? MedalDialog)?.isShowing == true }
        val wear = Ui.dialog()!!.findViewById<android.widget.TextView>(R.id.tv_medal_wear)
        assertEquals(main.getString(R.string.wear_medal), wear.text.toString())
        Ui.tap(wear)
        AppHarness.until("worn") { worn() == 1 }
        // The same button switches to the remove label once the medal is worn.
        assertEquals(main.getString(R.string.remove_medal), wear.text.toString())
        Ui.tap(wear)
        AppHarness.until("taken off") { worn() == 0 }
    }

    /** The row of the first message of [type] on screen. */
    private fun row(list: MessageFragment, type: MessageType): View {
        var row: View? = null
        AppHarness.until("a ${type.name} message") {
            row = Ui.views(list.recyclerView).firstOrNull { v ->
                v.parent === list.recyclerView && list.recyclerView.getChildViewHolder(v).let { h ->
                    h.bindingAdapter === list.pagingAdapter && list.pagingAdapter.peek(h.bindingAdapterPosition)?.msgType == type.type
                }
            }
            row != null
        }
        return row!!
    }

    private fun back(from: androidx.fragment.app.Fragment): MessageFragment {
        // Goes up one level and returns the message list found afterwards, which callers use in
        // place of their earlier reference.
        from.findNavController().navigateUp()
        AppHarness.until("back to messages") { Ui.fragment<MessageFragment>(main) != null }
        return Ui.fragment<MessageFragment>(main)!!
    }

    @Test
    fun messagesOfEachKindOpenTheirTarget() {
        var mine = 0L
        // Setup makes one message of each kind for mia: ned follows her and likes her comment, she
        // activates medal 3, and she wishes for Office Hours.
        fromMe("mia@example.com", "Messages") { mia ->
            mine = api(mia) { FavoriteApiHolder.api.createComment("Lovely episode", "s1001-1-1-1-720", null) }.entity!!.id
            api(register("ned@example.com")) {
                LoginRepository.api.createFan(mia.userId)
                FavoriteApiHolder.api.likeComment(mine, 1)
            }
            api(mia) {
                LoginRepository.api.invokeMedal(3)
                LoginRepository.api.createWishShow("Office Hours", "", "", "", "", "")
            }
        }
        var list = Ui.await<MessageFragment>(main)
        Ui.tap(row(list, MessageType.FOLLOW))
        AppHarness.until("ned's page") { Ui.fragment<UserFragment>(main)?.binding?.tvUserName?.text == "ned" }
        list = back(Ui.fragment<UserFragment>(main)!!)
        Ui.tap(row(list, MessageType.MEDAL))
        list = back(Ui.await<UserMedalFragment>(main))
        Ui.tap(row(list, MessageType.COMMENT_LIKE))
        // The like message sets the activity's CommentViewModel reply comment to mia's comment.
        assertEquals(mine, ViewModelProvider(main)[CommentViewModel::class.java].getReplyComment()!!.id)
        Ui.tap(row(list, MessageType.WISH))
        // s1002 is Office Hours, the show wished for.
        AppHarness.until("wished show playing") { main.playerViewModel.showIdCode.value == "s1002" }
    }

    @Test
    fun aCommentMessageIsAnsweredInline() {
        var reply = 0L
        var mine = 0L
        fromMe("rhea@example.com", "Messages") { rita ->
            mine = api(rita) { FavoriteApiHolder.api.createComment("First!", "s1001-1-1-1-720", null) }.entity!!.id
            // sam replies "Second" to rhea's comment.
            reply = api(register("sam@example.com")) { FavoriteApiHolder.api.createComment("Second", "", mine) }.entity!!.id
        }
        val list = Ui.await<MessageFragment>(main)
        // The reply control on the comment message opens the list's own input box.
        Ui.tap(row(list, MessageType.COMMENT).findViewById(R.id.reply))
        assertTrue(list.binding.inputContainer.isShown)
        list.binding.emojiInput.setText("Thanks, sam")
        Ui.tap(list.binding.inputSend)
        AppHarness.until("sent") { Ui.toast() == main.getString(R.string.success_to_send_comment) }
        val thread = runBlocking { FavoriteApiHolder.api.getCommentDetail(mine, "", 20) }
        // The answer is stored in rhea's comment thread with sam's reply as its parent, not the
        // root.
        assertTrue(thread.list!!.any { it.parentId == reply && it.message == "Thanks, sam" })
    }

    @Test
    fun aVipWishIsFilledFromTheFilterConditionsAndSubmitted() {
        // Setup makes vera VIP: it gets a trade QR code as vera and the stub marks it paid. ready
        // then waits for the VIP badge before the grid item is tapped.
        fromMe("vera@example.com", "Request a video", { main.findViewById<View>(R.id.iv_vip)?.isShown == true }) { vera ->
            val code = api(vera) { LoginRepository.api.getTradeQrCode().entity!!.code_id!! }
            assertTrue(TradePayments.markPaid(TestServer.server, code))
        }
        val wish = Ui.await<VideoWish>(main)
        AppHarness.until("wish form") { Ui.text(wish.requireView(), main.getString(R.string.wish_input_video_name_title)) != null }
        Ui.tap(wish.binding.tvSubmit)
        // Submitting without a name only toasts.
        assertEquals(main.getString(R.string.wish_empty_name), Ui.toast())
        Ui.tap(Ui.text(wish.requireView(), main.getString(R.string.wish_input_video_name_title))!!)
        AppHarness.until("name sheet") { Ui.dialog()?.isShowing == true }
        Ui.views(Ui.dialog()!!.window!!.decorView).filterIsInstance<EditText>().first().setText("Moon Harbour")
        Steps.tap(main, main.getString(R.string.confirm))
        // each row shows what was entered, in place of its hint
        AppHarness.until("title row") { Ui.text(wish.requireView(), "Moon Harbour") != null }
        Ui.tap(Ui.text(wish.requireView(), main.getString(R.string.wish_input_video_category_title))!!)
        Steps.tap(main, "Movies")
        Steps.tap(main, main.getString(R.string.confirm))
        AppHarness.until("category row") { Ui.text(wish.requireView(), "Movies") != null }
        Ui.tap(wish.binding.tvSubmit)
        // The stub must record the title, with the chosen category as channel; then the page
        // closes with the success toast.
        AppHarness.until("wish taken") { stubserver.Wishes.all().any { it["title"] == "Moon Harbour" && it["channel"] == "Movies" } }
        AppHarness.until("toast and back") { Ui.toast() == main.getString(R.string.wish_success) && Ui.fragment<VideoWish>(main) == null }
    }

    @Test
    fun followingListUnfollows() {
        var pete = 0
        fromMe("olga@example.com", "My profile") { olga ->
            pete = register("pete@example.com").userId
            api(olga) { LoginRepository.api.createFan(pete) }
        }
        Ui.tap(Ui.await<UserFragment>(main).binding.followingContainer)
        val following = Ui.await<FollowingFragment>(main)
        AppHarness.until("pete listed") { Ui.text(following.requireView(), "pete") != null }
        // Walks up from pete's name to the nearest ancestor holding a tv_following button, the one
        // in that row.
        val button = generateSequence(Ui.text(following.requireView(), "pete") as View) { it.parent as View }
            .firstNotNullOf { it.findViewById<android.widget.TextView>(R.id.tv_following) }
        assertEquals(main.getString(R.string.user_following), button.text.toString())
        Ui.tap(button)
        AppHarness.until("unfollowed") { !stubserver.Sessions.follows(TestServer.server, SessionPref.getUserId(), pete) }
        // After unfollowing, the button text turns from user_following to following.
        assertEquals(main.getString(R.string.following), button.text.toString())
    }

    @Test
    fun theShareTaskOpensTheShareSheet() {
        fromMe("shay@example.com", "Daily tasks")
        val tasks = Ui.await<DailyTaskFragment>(main)
        AppHarness.until("share task") { Ui.text(tasks.requireView(), "Share a show") != null }
        val row = generateSequence(Ui.text(tasks.requireView(), "Share a show") as View) { it.parent as View }.first { it.findViewById<View>(R.id.tv_status) != null }
        Ui.tap(row.findViewById(R.id.tv_status))
        // Robolectric records the chooser intent instead of showing it.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Watch shows with me") && text.contains("/files/share.html"))
    }
}
