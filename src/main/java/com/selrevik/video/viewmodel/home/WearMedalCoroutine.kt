/*
 * Sends a request to wear or take off a medal on the IO context and only logs the outcome. Nothing
 * is returned or stored, so the caller does not learn whether it worked.
 */
package com.selrevik.video.viewmodel.home

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.repo.LoginRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

class WearMedalCoroutine(
    private val remove: Boolean,
    private val medalId: Int
) {
    suspend fun execute() {
        withContext(AppCoroutineContexts.ioContext) {
            val result = runCatching {
                // A true remove calls adornSubMedal; a false one calls adornMedal.
                if (remove) {
                    LoginRepository.api.adornSubMedal(medalId)
                } else {
                    LoginRepository.api.adornMedal(medalId)
                }
            }

            result.onSuccess {
                if (!it.isSucceed) {
                    Log.e("ProfileViewModel", "wear medal failed : $it")
                }
            }

            // runCatching keeps an API exception from reaching the caller, and the exception is
            // logged with its stack trace.
            result.exceptionOrNull()?.let {
                Log.printErrStackTrace("ProfileViewModel", it, "wear medal failed")
            }
        }
    }
}
