/*
 * Sends a purchase request for the view model's current series and play item on the IO context. A
 * returned entity becomes playEntity. An unsuccessful answer without an entity shows the server's
 * message. Thrown errors are logged and toasted in RequestPlayPurchase, and its null result makes
 * purchase return early.
 */
package com.selrevik.video.viewmodel

import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.response.PlayInfoResponse
import com.selrevik.video.repo.FavoriteApiHolder
import com.selrevik.video.olcs.R
import com.selrevik.video.util.ToastUtils
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

internal class PurchasePlay(
    private val viewModel: PlayerViewModel
) {
    suspend fun purchase() {
        val result = withContext(AppCoroutineContexts.ioContext) {
            RequestPlayPurchase(viewModel).request()
        } ?: return

        val entity = result.entity
        // A successful response with no entity changes nothing and shows nothing.
        if (entity == null) {
            if (!result.isSucceed) {
                Log.e("PlayerViewModel", "play purchase failed : $result")
                ToastUtils.showFailureToast(result.msg, false)
            }
        } else {
            Log.i("PlayerViewModel", "play purchase success.")
            viewModel.playEntity.value = entity
        }
    }

    class RequestPlayPurchase(
        private val viewModel: PlayerViewModel
    ) {
        @Suppress("TooGenericExceptionCaught")
        suspend fun request(): PlayInfoResponse? {
            return try {
                // With no current series or play info, no request is sent and purchase does
                // nothing.
                val series = viewModel.series.value?.showIdCode ?: return null
                val playInfo = viewModel.playInfo.value?.playIdCode ?: return null
                FavoriteApiHolder.api.purchasePlay(series, playInfo)
            } catch (ex: Throwable) {
                Log.printErrStackTrace("PlayerViewModel", ex, "play purchase failed")
                ToastUtils.showFailureToastRes(R.string.fbk_failure)
                null
            }
        }
    }
}
