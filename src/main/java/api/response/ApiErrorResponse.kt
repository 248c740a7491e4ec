/*
 * Carries an error message as a Resource result, with its code fixed at zero.
 */
package api.response

class ApiErrorResponse<T>(msg: String, throwable: Throwable) : Resource<T>() {
    val code = 0
    val msg: String = msg

    override fun toString(): String {
        return "ApiErrorResponse(code=$code, msg='$msg')"
    }
}
