/*
 * Makes a user name in comment text clickable, passing the user to the detail adapter's
 * userClickListener.
 */
package com.selrevik.video.view.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.selrevik.video.bean.parcel.User

class UserNameClickableSpan(private val adapter: EpCommentDetailAdapter, private val user: User) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        adapter.userClickListener?.invoke(user)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds);
        // Keeps the link colour applied by the superclass and removes only the underline it adds.
        ds.isUnderlineText = false;
    }
}
