/*
 * Carries a numeric code and message as a failed Resource result.
 */
package api.response

class ApiFailureResponse<T>(val code: Int, val msg: String) : Resource<T>() {

    override fun toString(): String {
        return "ApiFailureResponse(code=$code, msg='$msg')"
    }
}
