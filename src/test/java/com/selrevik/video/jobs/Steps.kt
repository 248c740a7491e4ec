/*
 * Drives the app as a user would inside Robolectric tests: it signs a user in against the stub
 * server, finds views by their text, taps the clickable view holding a text, switches bottom tabs
 * and reads toasts. All the look-ups rest on views, a lazy walk that yields each view before its
 * children. So the first match is the outermost one, in tree order. tap and tab call
 * AppHarness.idle after acting, so callers can check the screen straight after them. signIn blocks
 * until both network calls finish, then stores the session.
 */
package com.selrevik.video.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.selrevik.video.AppHarness
import com.selrevik.video.olcs.R
import com.selrevik.video.repo.LoginRepository
import com.selrevik.video.util.pref.SessionPref
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.TestServer

/** What a user does on screen, shared by the job tests. */
object Steps {
    /**
     * Registers rather than logs in. It requests a code, reads it from the stub server's log,
     * registers with a fixed password and stores the returned user in SessionPref. The assertion
     * fails with the server's own message.
     */
    fun signIn(email: String) = runBlocking {
        LoginRepository.api.sendEmailVerificationCode(email, "register")
        // last throws if no log line mentions [email], so the request above must log a code. The
        // newest such line wins, and the code is the text after its last space.
        val code = TestServer.server.log().last { it.contains(email) }.substringAfterLast(' ').trim()
        val login = LoginRepository.api.registerWithEmail(email, "secret1", code)
        assertTrue(login.msg, login.isSucceed)
        SessionPref.setUserInfo(login.entity)
    }

    /**
     * Pre-order walk: a view comes before its children, and children come in index order.
     * firstOrNull stops the walk at the first hit.
     */
    fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    /** The clickable row of the activity that shows [text]. */
    fun row(a: FragmentActivity, text: String): View? =
        views(a.window.decorView).firstOrNull { it.isShown && it.hasOnClickListeners() && views(it).any { t -> t is TextView && t.text.toString() == text } }

    /** The view showing [text] in the activity or one of its open dialogs. */
    fun shown(a: FragmentActivity, text: String): View? =
        (ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } + a.window.decorView)
            .flatMap { views(it) }.firstOrNull { it is TextView && it.isShown && it.text.toString() == text }

    /** Taps the clickable view holding [text], waiting for it to show. */
    fun tap(a: FragmentActivity, text: String) {
        // Waits on shown, which checks the open dialogs and the activity. firstNotNullOf below
        // throws if no matching text has a clickable view at or above it.
        AppHarness.until("'$text' to show") { shown(a, text) != null }
        // the first view showing [text] that sits in a clickable one
        (ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView } + a.window.decorView)
            .flatMap { views(it) }.filter { it is TextView && it.isShown && it.text.toString() == text }
            .firstNotNullOf { t -> generateSequence(t) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } }.performClick()
        // Lets the click's effects settle before the caller goes on. tab idles longer, 500.
        AppHarness.idle(300)
    }

    /**
     * Setting selectedItemId goes through BottomNavigationView's own selection, so the app's item
     * listener reacts as to a tap. [id] must be an item of R.id.bottom_nav.
     */
    fun tab(a: FragmentActivity, id: Int) {
        a.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = id
        AppHarness.idle(500)
    }

    /**
     * Depth-first search: a resumed fragment of [type] wins. Any other fragment, including a
     * paused match, has its children searched before its next sibling.
     */
    fun <T : Fragment> fragment(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it) && it.isResumed) type.cast(it) else fragment(it.childFragmentManager, type) }

    /**
     * A toast with a view gives the text of all its TextViews, joined with ", ". A toast without a
     * view gives its plain text, and null becomes an empty string.
     */
    fun toast(): String = ShadowToast.getLatestToast()?.view?.let { v -> views(v).filterIsInstance<TextView>().joinToString { it.text } }
        ?: ShadowToast.getTextOfLatestToast().orEmpty()
}
