package com.selrevik.video.home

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

fun View.texts(): List<String> = all().filter { it.isShown && it is TextView }.map { (it as TextView).text.toString() }.toList()

fun View.shows(text: String) = text in texts()

/** Waits until [text] shows under this view (scrolling its lists down), then taps it (or the nearest clickable view holding it). */
fun View.tap(text: String, long: Boolean = false) {
    AppHarness.until("\"$text\" to show") {
        shows(text) || false.also { all().filter { it is RecyclerView && it.isShown }.forEach { it.scrollBy(0, 200) } }
    }
    var v: View = all().first { it.isShown && it is TextView && it.text.toString() == text }
    while (!v.isClickable && !v.isLongClickable && v.parent is View) v = v.parent as View
    if (long) v.performLongClick() else v.performClick()
    AppHarness.idle()
}
