package com.selrevik.video.wigets.popup

import android.view.Gravity

/** Shows the popup over its root view and tells the shown listener. */
class PopupShowTask(private val popup: BottomPopup) : Runnable {
    override fun run() {
        popup.popup.showAtLocation(popup.rootView, Gravity.NO_GRAVITY, 0, 0)
        popup.mOnPopupShownListener?.onEmojiPopupShown()
    }
}
