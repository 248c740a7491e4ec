/*
 * Offers list-based test look-ups: fragments and views are gathered eagerly in pre-order, so each
 * query walks the whole tree before filtering. fragment picks the last resumed match of a type,
 * and await polls AppHarness.until until one exists. tap climbs from a view to its nearest
 * clickable ancestor, then idles.
 */
package com.selrevik.video.jobs

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.selrevik.video.AppHarness
import com.selrevik.video.olcs.R
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Small look-ups the job tests share: fragments, views by text, the latest toast and dialog. */
object Ui {
    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * lastOrNull means that, of resumed matches in pre-order, a child or later-added fragment wins
     * over an earlier one.
     */
    inline fun <reified T : Fragment> fragment(a: FragmentActivity): T? = fragments(a.supportFragmentManager).filterIsInstance<T>().lastOrNull { it.isResumed }

    inline fun <reified T : Fragment> await(a: FragmentActivity): T {
        AppHarness.until(T::class.simpleName!!) { fragment<T>(a) != null }
        return fragment<T>(a)!!
    }

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun text(v: View, s: String): TextView? = views(v).filterIsInstance<TextView>().firstOrNull { it.text.toString() == s && it.isShown }

    /**
     * Reads only the custom view's R.id.tv_msg. A text-only toast, or a view without that id,
     * gives null.
     */
    fun toast(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_msg)?.text?.toString()

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

}

fun Ui.tap(v: View) {
    var x: View? = v
    // Climbs parents until one has a click listener; if none has, [v] itself is clicked.
    while (x != null && !x.hasOnClickListeners()) x = x.parent as? View
    (x ?: v).performClick()
    AppHarness.idle(300)
}
