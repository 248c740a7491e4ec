/*
 * Dispatches every click through one View.OnClickListener, choosing the action by the integer kind
 * and casting target and argument to the types that kind expects. The caller must pair each kind
 * with matching target and argument types, or the casts throw ClassCastException when the click
 * arrives. Any kind outside 0 to 5 falls to the confirm-dialog branch.
 */
package com.maxkeppeler.sheets.calendar

import android.app.AlertDialog
import android.content.Context
import android.view.View

import com.selrevik.video.activity.detail.UpnpPanelDialog
import com.selrevik.video.bean.parcel.DailyTask
import com.selrevik.video.bean.parcel.Message
import com.selrevik.video.view.adapter.DailyTaskAdapter
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.view.adapter.MultipleSelectAdapter
import com.selrevik.video.view.adapter.search.SearchHistoryAdapter
import com.selrevik.video.view.dialog.ConfirmDialog

import java.time.Year

import kotlin.jvm.internal.Ref

import util.ContextUtils

/**
 * Shared click listener; [kind] selects the action, [target] and [argument] are its captured values.
 */
class ActionClickListener(val kind: Int, val target: Any?, val argument: Any?) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as YearAdapter).apply {
                    val year = argument as Year
                    // The callback runs before selectedYear is reassigned, so it still sees the
                    // previous selection; notifyDataSetChanged then redraws every row.
                    this.onYearSelected(year)
                    selectedYear = year
                    notifyDataSetChanged()
                }
            }
            1 -> {
                val context = target as Context
                (argument as UpnpPanelDialog).run {
                    ContextUtils.perform(context)
                    viewModel
                        .setProgress(0f, true)
                }
            }
            2 -> {
                (target as DailyTaskAdapter).apply {
                    onTaskClick?.invoke(
                        argument as DailyTask
                    )
                }
            }
            3 -> {
                val user = (target as Message).user
                // Messages with a null user are ignored, so the listener is not invoked.
                if (user != null) {
                    (argument as MessageAdapter).onUserClickListener?.invoke(user)
                }
            }
            4 -> {
                (target as MultipleSelectAdapter.MultipleHolder).run {
                    adapter.apply {
                        // In select mode the click is redirected to the checkbox instead of the
                        // item callback; with a null argument nothing happens.
                        if (selectMode)
                            checkBox.performClick()
                        else if (argument != null)
                            clickListener?.onItemClick(argument)
                    }
                }
            }
            // The element is read at click time, so a later reassignment of the captured variable
            // is what gets passed.
            5 -> {
                (target as SearchHistoryAdapter).onItemClick?.invoke(
                    (argument as Ref.ObjectRef<*>).element
                )
            }
            else -> {
                val confirmDialog = target as ConfirmDialog
                val alertDialog = argument as AlertDialog
                confirmDialog.run {
                    // onCancel runs before the optional dismiss, and runs even when autoDismiss is
                    // false.
                    onCancel?.invoke()
                    if (this.autoDismiss) {
                        alertDialog.dismiss()
                    }
                }
            }
        }
    }
}
