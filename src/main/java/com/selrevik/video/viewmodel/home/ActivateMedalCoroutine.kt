package com.selrevik.video.viewmodel.home

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.repo.LoginRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

class ActivateMedalCoroutine(
    private val medalId: Int,
    private val model: ProfileViewModel,
    private val level: Int
) {
    /**
     * Errors are only logged; nothing is thrown to the caller.
     */
    suspend fun execute() {
        withContext(AppCoroutineContexts.ioContext) {
            val result = runCatching {
                LoginRepository.api.invokeMedal(medalId)
            }

            result.onSuccess {
                if (!it.isSucceed) {
                    Log.e("ProfileViewModel", "activate medal failed : $it")
                } else {
                    // Runs on the IO context. The level is stored only after the server reports
                    // success, then medalRefreshFlow is bumped, so the medal grid reloads.
                    model.medalLevels.put(medalId, level)
                    model.medalRefreshFlow.value += 1
                }
            }

            result.exceptionOrNull()?.let {
                Log.printErrStackTrace("ProfileViewModel", it, "activate medal failed")
            }
        }
    }
}
