package com.selrevik.video.home

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selrevik.video.AppHarness

/** What a user sees on a screen, and taps, found by text. */
fun View.all(): Sequence<View> = sequence {
    yield(this@all)
    if (this@all is ViewGroup) for (i in 0 until childCount) yieldAll(getChildAt(i).all())
}

/** Shown and within the screen: not on a pager's off-screen page. */
fun View.onScreen() = isShown && getGlobalVisibleRect(Rect())

fun View.texts(): List<String> = all().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.toList()

fun View.shows(text: String) = text in texts()

/** Waits until [text] shows under this view, scrolls its lists until it is on screen, then taps it (or the nearest clickable view holding it). */
fun View.tap(text: String, long: Boolean = false) {
    AppHarness.until("\"$text\" to show") { shows(text) }
    val matches = { all().filter { it is TextView && it.isShown && it.text.toString() == text } }
    for (i in 0 until 20) {
        if (matches().any { it.onScreen() }) break
        all().filter { it is RecyclerView && it.onScreen() }.forEach { it.scrollBy(0, 200) }
        AppHarness.idle(100)
    }
    var v: View = matches().firstOrNull { it.onScreen() } ?: matches().first()
    while (!v.isClickable && !v.isLongClickable && v.parent is View) v = v.parent as View
    if (long) v.performLongClick() else v.performClick()
    AppHarness.idle()
}
