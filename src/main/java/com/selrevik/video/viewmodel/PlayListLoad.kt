/*
 * Loads a play list off the main thread and writes its episodes into the player view model,
 * ordered by the model's sort mode.
 */
package com.selrevik.video.viewmodel

import com.selrevik.video.util.ToastUtils
import app.concurrent.AppCoroutineContexts
import kotlinx.coroutines.withContext

suspend fun PlayListLoad(
    showIdCode: String,
    langId: Int,
    sourceId: Int,
    resolution: String,
    model: PlayerViewModel
) {
    // PlayListFetch has already logged and toasted any exception, so a null here just ends the
    // load.
    val response =
        withContext(AppCoroutineContexts.ioContext) {
            PlayListFetch(showIdCode, langId, sourceId, resolution)
        }
    // A null list leaves episodes unchanged, and a null epSort counts as non-zero, so [a, b, c]
    // becomes [c, b, a].
    response?.also { rsp ->
        rsp.list?.also { list ->
            // Sort mode 0 keeps the server order; any other value reverses it.
            model.episodes.value =
                (if (model.epSort.value == 0)
                    list.toMutableList()
                else list.toMutableList().reversed()
                        )
        }
        // A failed reply that carries a list still updates episodes before this toast.
        if (!rsp.isSucceed) {
            ToastUtils.showFailureToast(rsp.msg, false)
        }
    }
}
