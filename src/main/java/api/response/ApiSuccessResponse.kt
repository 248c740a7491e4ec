/*
 * Wraps a BaseResponse as a successful Resource and exposes it as the caller's type T.
 */
package api.response

import com.selrevik.video.bean.netapi.BaseResponse

class ApiSuccessResponse<T>(body: BaseResponse) : Resource<T>() {

    val body: T = body as T

    override fun toString(): String {
        return "ApiSuccessResponse(body=$body)"
    }
}
