package keyboard

import android.widget.EditText
import android.widget.PopupWindow
import com.selrevik.video.wigets.popup.BottomPopup

/** The popup's dismiss listener: tells the popup's dismiss listener, if any, that it closed. */
class KeyboardHelper(private val editText: EditText, private val popup: BottomPopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        popup.keyboardShown = false
        popup.mOnPopupDismissListener?.onEmojiPopupDismiss()
    }
}
