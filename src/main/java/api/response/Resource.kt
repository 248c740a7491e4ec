package api.response

/**
 * The result of an API call as the screens see it: ApiSuccessResponse, ApiFailureResponse (the
 * server said no) or ApiErrorResponse (the call failed).
 */
sealed class Resource<T> {

    /** The failure's or the error's message; empty for a success. */
    val message: String
        get() = when (this) {
            is ApiFailureResponse -> msg
            is ApiErrorResponse -> msg
            is ApiSuccessResponse -> ""
        }
}
