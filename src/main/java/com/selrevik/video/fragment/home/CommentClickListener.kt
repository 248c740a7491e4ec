/*
 * Routes a click by its kind. Kind 0 treats the two arguments as a comment and its detail screen,
 * and asks the comment view model to navigate to the comment's author. Any other kind treats them
 * as an adapter and a message, and hands the message to the adapter's click callback.
 */
package com.selrevik.video.fragment.home

import android.view.View
import com.selrevik.video.bean.parcel.CommentMessage
import com.selrevik.video.bean.parcel.EpComment
import com.selrevik.video.view.adapter.MessageAdapter
import com.selrevik.video.viewmodel.CommentSource
import com.selrevik.video.viewmodel.CommentViewModel

internal class CommentClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Comment author click: open the user's profile
            0 -> {
                // These casts throw ClassCastException when the arguments are not the types kind 0
                // expects.
                val comment = first as EpComment
                val fragment = second as EpisodeCommentDetail
                // A comment without a user ends the click with no navigation.
                val user = comment.user ?: return

                // The source tab depends on the view model's replying flag: IN_PROFILE while
                // replying, IN_POPUP otherwise.
                val tab = if ((fragment.viewModel as CommentViewModel).isReplying) CommentSource.IN_PROFILE else CommentSource.IN_POPUP

                (fragment.viewModel as CommentViewModel).requestNavigation(user.userId, tab)
            }
            // Message item click: forward to the adapter's callback
            else -> {
                val adapter = first as MessageAdapter
                val message = second as CommentMessage
                adapter.onCommentClickListener?.invoke(message)
            }
        }
    }
}
