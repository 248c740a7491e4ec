/*
 * Inflates the danmaku settings layout, exposes its controls as public properties for callers to
 * wire, and wraps it in a full-width PopupWindow. show opens the window at the bottom of the
 * anchor's window, and dismiss closes it.
 */
package com.selrevik.video.fragment.home

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import com.selrevik.video.olcs.R

/** The danmaku settings popup of the detail panel: on/off toggle, input line and display area. */
class DanmuPopupView(private val anchor: View) {
    /**
     * Inflated without a parent, so the window's own width and height apply instead of the layout
     * root's.
     */
    val root: View = LayoutInflater.from(anchor.context).inflate(R.layout.popup_danmu_setting, null, false)
    val danmuToggle: ImageView = root.findViewById(R.id.danmu_toggle)
    val etDanmu: EditText = root.findViewById(R.id.et_danmu)
    val danmuSend: View = root.findViewById(R.id.danmu_send)
    val danmuAreaFull: ImageView = root.findViewById(R.id.danmu_area_full)
    val danmuAreaMedium: ImageView = root.findViewById(R.id.danmu_area_medium)
    val danmuAreaSmall: ImageView = root.findViewById(R.id.danmu_area_small)
    val firstStyleButton: View = root.findViewById(R.id.danmu_style_first)
    val firstStyleIcon: ImageView = root.findViewById(R.id.danmu_style_first_icon)
    val secondStyleButton: View = root.findViewById(R.id.danmu_style_second)
    val secondStyleIcon: ImageView = root.findViewById(R.id.danmu_style_second_icon)
    /**
     * Focusable so the input line can take the keyboard; with the opaque background and outside
     * touch enabled, a tap outside closes the popup.
     */
    private val window = PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(0xffffffff.toInt()))
        isOutsideTouchable = true
    }

    /** Shows the popup at the bottom of [anchor]'s window. */
    fun show() {
        // A call while the popup is already open does nothing.
        if (!window.isShowing) window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
    }

    fun dismiss() = window.dismiss()
}
