/*
 * Invoking this object starts a logout on a freshly created IO-context scope and returns without
 * waiting for it.
 */
package com.selrevik.video.fragment.home

import com.selrevik.video.util.pref.LogoutCoroutine
import com.selrevik.video.util.pref.SessionPref
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.scope.GeneralUtils

internal object PrefInitializer : Function0<Unit> {
    override fun invoke() {
        SessionPref.sessionPref.apply {
            // The scope is made per call and not kept, so nothing here can cancel or await the
            // logout.
            GeneralUtils.createContextScope(AppCoroutineContexts.ioContextBare).launch(start = CoroutineStart.DEFAULT) { LogoutCoroutine.logout() }
        }
    }
}
