/*
 * Logs the user out by switching to a guest login, then clearing the stored user.
 */
package com.selrevik.video.util.pref

import com.selrevik.video.repo.LoginRepository
import com.tencent.mars.xlog.Log

object LogoutCoroutine {
    suspend fun logout() {
        try {
            LoginRepository.guestLogin()
            SessionPref.setUserInfo(null)
        } catch (e: Exception) {
            // If guestLogin throws, setUserInfo is skipped and the error is only logged.
            Log.printErrStackTrace("SessionPref", e, "log out failed.")
        }
    }
}
