/*
 * Adapts one target object to several callback interfaces by casting target to the type that each
 * callback needs. A callback can therefore run only when target really has that type, or the cast
 * throws ClassCastException. kind chooses the branch in onResult.
 */
package app.dispatch2

import android.database.Cursor
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.events.MessageType2
import app.listener.VisibilityListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.selrevik.video.activity.PlayerLogicView
import com.selrevik.video.activity.PlayerResumeTask
import com.selrevik.video.activity.ResumeAware
import com.selrevik.video.fragment.home.EpisodeCommentDetail
import com.selrevik.video.fragment.home.HomeProfile
import com.selrevik.video.fragment.home.PlayerDetailFragment
import com.selrevik.video.fragment.home.TradeCodeResultToast
import com.selrevik.video.olcs.R

class ActionDispatcher(val target: Any,val kind: Int):
    StoreCallback, VisibilityListener, ResumeAware,
    TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Reads each row as an int in column 0 and a string in column 1, records it on the store as
     * dropped with MESSAGE_TOO_OLD, and then returns null.
     */
    override fun apply(i: Any?): Any? {
        val store = target as EventStore
        val cursor = i as Cursor
        while (cursor.moveToNext()) {
            store.recordDroppedEvent(cursor.getInt(0), MessageType2.MESSAGE_TOO_OLD, cursor.getString(1))
        }
        return null
    }

    override fun onPageResumed() {
        with(target as EpisodeCommentDetail){
            emojiShowing = false
            if (!viewDestroyed)
                postDelayedScroll()
        }
    }

    override fun onResult(value: Boolean) {
        when(kind){
            // kind 1 launches PlayerResumeTask once the activity that owns the binding's view is
            // resumed. Any other kind launches TradeCodeResultToast with the value, and is skipped
            // when the fragment has no activity.
            1 -> with(target as PlayerLogicView){
                (binding.root.context as FragmentActivity).lifecycleScope.launchWhenResumed(
                    PlayerResumeTask(value, this)
                )
            }

            else -> with(target as HomeProfile){
                activity?.lifecycleScope?.launchWhenResumed(TradeCodeResultToast(value))
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        with(target as PlayerDetailFragment) {
            // Position 0 gets the description label and position 1 the comment label; any other
            // position throws IndexOutOfBoundsException.
            tab.text = listOf(
                getString(R.string.gmdtl_tv_desc),
                getString(R.string.comment),
            )[position]
        }
    }

}
