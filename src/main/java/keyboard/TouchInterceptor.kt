package keyboard

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.selrevik.video.wigets.popup.BottomPopup

/**
 * The popup's touch interceptor: a touch outside the popup that lands on the edit text keeps the
 * popup open (the user goes on typing); any other outside touch lets the popup close as usual.
 */
class TouchInterceptor(private val editText: EditText, private val popup: BottomPopup) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_OUTSIDE || !popup.popup.isShowing) return false
        val rect = Rect()
        editText.getGlobalVisibleRect(rect)
        return rect.contains(event.rawX.toInt(), event.rawY.toInt())
    }
}
