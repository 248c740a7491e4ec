package com.selrevik.video.util.startup

import com.selrevik.video.util.pref.SessionPref

/** Gives statistics the signed-in user's id, 0 when nobody is signed in. */
object UserIdProvider : () -> Int {
    override fun invoke() = SessionPref.getUserId()
}
