/*
 * Submits a wish entry through createWishShow on the IO context and posts the response to
 * resultLiveData. WishSubmitCoroutine wraps this call as a suspend lambda that can be launched in
 * a scope, replacing each null text field with an empty string. When the server reports success,
 * the content of every wish item on the view model is cleared.
 */
package com.selrevik.video.viewmodel

import androidx.lifecycle.MutableLiveData
import app.concurrent.AppCoroutineContexts
import com.selrevik.video.bean.netapi.BaseResponse
import com.selrevik.video.repo.LoginRepository
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.withContext

internal suspend fun wishSubmit(
    name : String,
    category : String,
    director : String,
    year : String,
    region : String,
    introduction : String,
    resultLiveData : MutableLiveData<BaseResponse>,
    model: WishViewModel
) {
    // runCatching logs any thrown failure and turns it into null, so the code below runs only when
    // a response was returned.
    val result: BaseResponse? = withContext(AppCoroutineContexts.ioContext) {
        runCatching {
            LoginRepository.api.createWishShow(
                name = name,
                channel = category,
                director = director,
                year = year,
                country = region,
                info = introduction
            )
        }.onFailure {
            Log.printErrStackTrace("WishViewModel", it, "video wish : $name failed!")
            //失败时也推送一个空响应
            resultLiveData.postValue(BaseResponse())
        }.getOrNull()
    }

    result?.let {
        Log.i("WishViewModel", "video wish response : $it")
        //请求成功后清空各条目的内容
        if (it.isSucceed) {
            model.wishItems.forEach { item->
                item.content = null
            }
        }
        // postValue is used because this code may run off the main thread. Both succeeded and
        // failed responses are posted, while a thrown failure posts only the empty BaseResponse
        // from onFailure.
        resultLiveData.postValue(it)
    }
}

/** The wish submission as a coroutine block, for launching in the view model's scope. */
class WishSubmitCoroutine(
    private val name: String,
    private val category: String?,
    private val director: String?,
    private val year: String?,
    private val region: String?,
    private val introduction: String?,
    private val resultLiveData: MutableLiveData<BaseResponse>,
    private val model: WishViewModel
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // orEmpty maps each null field to "", so wishSubmit always receives non-null strings.
        wishSubmit(name, category.orEmpty(), director.orEmpty(), year.orEmpty(), region.orEmpty(), introduction.orEmpty(), resultLiveData, model)
    }
}
