package com.selrevik.framework.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {

    /** Hides the keyboard from [view], or from the activity's focused view (its window when none). */
    fun hideSoftInput(activity: Activity, view: View? = activity.currentFocus) {
        val token = (view ?: activity.window.decorView).windowToken
        imm(activity).hideSoftInputFromWindow(token, 0)
    }

    fun showSoftInput(activity: Activity, view: View) {
        view.requestFocus()
        imm(activity).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun showSoftInput(view: View) {
        view.requestFocus()
        imm(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun imm(context: Context) = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
