package ru.pelraro.network

/**
 * The word that names an HTTP status code's class in event names.
 */
enum class StatusCodeToMessage(val value: String) {
    NO_RESPONSE("No_Response"),
    SUCCESS("Success"),
    REDIRECT("Redirect"),
    CLIENT_ERROR("Client_Error"),
    SERVER_ERROR("Server_Error"),
    UNKNOWN("Unknown");

    companion object {
        /**
         * -100 is the code of a request that has had no response yet.
         */
        fun from(code: Int) = when (code) {
            -100 -> NO_RESPONSE
            in 200..299 -> SUCCESS
            in 300..399 -> REDIRECT
            in 400..499 -> CLIENT_ERROR
            in 500..599 -> SERVER_ERROR
            else -> UNKNOWN
        }
    }
}
