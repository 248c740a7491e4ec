/*
 * Shows a focusable PopupWindow over an Activity for an emoji edit text and coordinates it with
 * the soft keyboard. Construction walks the anchor's context chain to find the Activity,
 * configures the PopWindow and hands dismiss events to keyboardHelper. Inset changes on the decor
 * view are debounced on the main-thread handler and passed to DispatchRunnable. A weakly held
 * attach listener installs that insets listener on attach and tears everything down on detach.
 * prepareInput focuses the field and forces IME_FLAG_NO_EXTRACT_UI in landscape, saving the
 * original options for dismiss to restore; it also makes the next scheduleShow skip posting
 * PopupShowTask.
 */
package com.selrevik.video.wigets.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow

import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.selrevik.framework.util.StringFormatter
import com.vanniktech.emoji.EmojiEditText
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener
import com.vanniktech.emoji.listeners.OnSoftKeyboardOpenListener

import java.lang.ref.WeakReference

import keyboard.KeyboardHelper
import keyboard.TouchInterceptor

class BottomPopup(builder: Builder, editText: EmojiEditText) {
    @SuppressWarnings("WeakerAccess")
    val rootView: View
    @SuppressWarnings("WeakerAccess")
    var onSoftKeyboardOpenListener: OnSoftKeyboardOpenListener? = null
    @SuppressWarnings("WeakerAccess")
    var onSoftKeyboardCloseListener: OnSoftKeyboardCloseListener? = null
    @SuppressWarnings("WeakerAccess")
    var mOnPopupShownListener: OnEmojiPopupShownListener? = null
    @SuppressWarnings("WeakerAccess")
    var mOnPopupDismissListener: OnEmojiPopupDismissListener? = null
    @SuppressWarnings("WeakerAccess")
    val activity: Activity
    @SuppressWarnings("WeakerAccess")
    val keyboardHelper: KeyboardHelper
    val editText: EditText
    val popup: PopWindow
    var ignoreInsets = false
    @SuppressWarnings("WeakerAccess")
    var keyboardOpen = false
    /**
     * -1 means nothing is saved; prepareInput saves the original options, and dismiss restores
     * them whenever this is not -1.
     */
    var savedImeOptions: Int = -1
    /**
     * Set by prepareInput and reset by the next scheduleShow, so it suppresses exactly one show.
     */
    @SuppressWarnings("WeakerAccess")
    var skipShow = false
    @SuppressWarnings("WeakerAccess")
    val handler = Handler(Looper.getMainLooper())
    /**
     * Delay in milliseconds before PopupShowTask runs.
     */
    @SuppressWarnings("WeakerAccess")
    var showDelay = 0
    @SuppressWarnings("WeakerAccess")
    var hideDelay = 0
    var keyboardShown = false
    var pendingFlags = 0

    init {
        keyboardHelper = KeyboardHelper(editText, this)
        val anchorView: View = builder.rootView
        var anchorContext: Context = anchorView.context
        var activity: Activity? = null
        // Unwraps ContextWrappers through their base contexts until an Activity is found; for
        // example, a ContextThemeWrapper around an Activity is unwrapped once before the loop
        // stops.
        while (anchorContext is ContextWrapper) {
            if (anchorContext is Activity) {
                activity = anchorContext as Activity
                break
            }
            anchorContext = anchorContext.getBaseContext()
        }
        // A context chain with no Activity, such as the application context, ends construction
        // here.
        if (activity == null) {
            throw IllegalArgumentException("The passed Context is not an Activity.")
        }
        this.activity = activity
        // Root of the anchor's view hierarchy, not the anchor itself; it receives posted show
        // tasks and attach-state callbacks.
        this.rootView = anchorView.rootView
        this.editText = editText
        this.onSoftKeyboardOpenListener = builder.onSoftKeyboardOpenListener
        this.onSoftKeyboardCloseListener = builder.onSoftKeyboardCloseListener
        this.mOnPopupShownListener = builder.mOnPopupShownListener
        this.mOnPopupDismissListener = builder.mOnPopupDismissListener
        this.pendingFlags = builder.flags

        popup = PopWindow(this.activity, editText)
        popup.setTouchInterceptor(TouchInterceptor(editText, this))

        val popupContentView = builder.customView ?: LayoutInflater.from(this.activity).inflate(0, null, false)
        this.popup.contentView = popupContentView
        // INPUT_METHOD_NEEDED lets the focusable popup coexist with the soft keyboard, and
        // disabling clipping lets it extend past the screen bounds.
        this.popup.isFocusable = true
        this.popup.isClippingEnabled = false
        this.popup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        this.popup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        this.popup.isOutsideTouchable = true
        // A BitmapDrawable without a bitmap gives the window a non-null background that draws
        // nothing.
        this.popup.setBackgroundDrawable(BitmapDrawable(this.activity.resources, null as Bitmap?))
        this.popup.setOnDismissListener(keyboardHelper)

        if (builder.animationStyle != 0) {
            this.popup.animationStyle = builder.animationStyle
        }

        // If the root view is already attached, the listener is installed now; a later attach
        // installs it again through WeakAttachListener.
        if (this.rootView.parent != null) {
            installInsetsListener()
        }

        // The weak reference keeps the view's listener list from keeping this popup alive.
        this.rootView.addOnAttachStateChangeListener(WeakAttachListener(this))
    }

    /**
     * Dismisses the popup and restores the saved IME options
     */
    @SuppressLint("WrongConstant")
    fun dismiss() {
        popup.dismiss()
        // restartInput makes the IME apply the restored options; on API 26 and above the current
        // autofill session is also cancelled.
        if (savedImeOptions != -1) {
            editText.imeOptions = savedImeOptions
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.restartInput(editText)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val afm = activity.getSystemService(AutofillManager::class.java)
                afm?.cancel()
            }
        }
    }

    @SuppressWarnings("deprecation")
    fun prepareInput() {
        val imeOptionsFlagNoExtractUi: Int = editText.imeOptions and EditorInfo.IME_FLAG_NO_EXTRACT_UI
        val mustToggleExtractUi = (imeOptionsFlagNoExtractUi == 0 && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        // The options are saved only while nothing is saved, so a repeat call cannot overwrite
        // them with the modified flags. For example, in landscape with IME_ACTION_DONE alone, DONE
        // is saved and the options become DONE|NO_EXTRACT_UI; a second call sees the flag already
        // set and saves nothing.
        if (mustToggleExtractUi && savedImeOptions == -1) {
            savedImeOptions = editText.imeOptions
        }

        editText.run {
            isFocusableInTouchMode = true
            requestFocus()
        }
        skipShow = true

        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val mustToggleExtractUiImeOptions: Int = editText.imeOptions and EditorInfo.IME_FLAG_NO_EXTRACT_UI
        val mustToggleExtractUi2 = (mustToggleExtractUiImeOptions == 0 && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
        if (mustToggleExtractUi2) {
            editText.imeOptions = editText.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
            // Without a restart the running IME keeps the old flags.
            imm.restartInput(editText)
        }
    }

    fun scheduleShow() {
        // Posting happens only when the popup is hidden and not suppressed; the flag is cleared
        // either way.
        if (!popup.isShowing && !skipShow) {
            rootView.postDelayed(PopupShowTask(this), showDelay.toLong())
        }
        skipShow = false
    }

    @SuppressWarnings("deprecation")
    fun installInsetsListener() {
        activity.window.decorView.setOnApplyWindowInsetsListener(object : InsetsListener() {
            override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
                // Any callback still pending is dropped, so a burst of inset changes within 80 ms
                // reaches DispatchRunnable once, with the latest insets.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(
                    DispatchRunnable(insets, this, this@BottomPopup),
                    80
                )
                // Pass the insets on to the decor view as well
                return activity.window.decorView.onApplyWindowInsets(insets)
            }
        })
    }

    class Builder(
        rootView: View?,
        customView: ConstraintLayout?,
    ) {

        /**
         * A null root view fails when the builder is created, before BottomPopup runs.
         */
        val rootView: View = rootView ?: throw NullPointerException(StringFormatter.format("The root View can't be null"))
        val customView: View? = customView

        var onSoftKeyboardOpenListener: OnSoftKeyboardOpenListener? = null
        var onSoftKeyboardCloseListener: OnSoftKeyboardCloseListener? = null
        var mOnPopupShownListener: OnEmojiPopupShownListener? = null
        var mOnPopupDismissListener: OnEmojiPopupDismissListener? = null
        var flags = 0
        @StyleRes
        var animationStyle: Int = 0

    }

    /** The window insets listener; [lastInset] is the keyboard inset it handled last. */
    abstract class InsetsListener : View.OnApplyWindowInsetsListener {
        var lastInset = 0
    }

    class PopWindow constructor(context: Activity, editText: EmojiEditText) : PopupWindow(context) {

        @SuppressWarnings("RestrictedApi")
        override fun dismiss() {
            super.dismiss()
        }
    }

    class WeakAttachListener constructor(bottomPopup: BottomPopup) : View.OnAttachStateChangeListener {

        private val popupRef: WeakReference<BottomPopup> = WeakReference(bottomPopup)

        override fun onViewAttachedToWindow(v: View) {
            val popup = popupRef.get()
            if (popup != null) {
                popup.installInsetsListener()
            }
        }

        /**
         * On detach, the popup is dismissed, its decor and dismiss listeners are removed, and this
         * listener unregisters itself, so it acts at most once.
         */
        override fun onViewDetachedFromWindow(v: View) {
            val popup = popupRef.get()
            if (popup != null) {
                popup.dismiss()
                popup.activity.window.decorView.setOnApplyWindowInsetsListener(null)
                popup.popup.setOnDismissListener(null)
            }
            popupRef.clear()
            v.removeOnAttachStateChangeListener(this)
        }

    }
}
