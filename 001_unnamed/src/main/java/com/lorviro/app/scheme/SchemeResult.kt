/*
 * Models the outcomes of handling a scheme URI as a sealed set of subtypes, so a when over them
 * can be exhaustive. The companion object supplies numeric error codes and factory shortcuts.
 * isSuccess and isError are type checks on the instance itself.
 */
package com.lorviro.app.scheme

/**
 * Scheme routing result.
 *
 * Sealed class hierarchy for type-safe result handling.
 */
sealed class SchemeResult {

    /**
     * Successfully handled.
     */
    data class Success(
        val data: Any? = null
    ) : SchemeResult()

    /**
     * User cancelled.
     */
    object Cancelled : SchemeResult()

    /**
     * Handling failed.
     */
    data class Error(
        val code: Int,
        val message: String,
        val cause: Throwable? = null
    ) : SchemeResult()

    /**
     * Route not found / unsupported URI.
     */
    data class NotFound(
        val uri: SchemeUri
    ) : SchemeResult()

    /**
     * Redirect URI.
     */
    data class Redirect(
        val targetUri: String
    ) : SchemeResult()

    /**
     * Unauthorized / requires permission.
     */
    data class Unauthorized(
        val requiredPermission: String? = null
    ) : SchemeResult()

    companion object {
        const val ERROR_INVALID_PARAMS = 1001
        const val ERROR_NETWORK = 1002
        const val ERROR_PERMISSION_DENIED = 1003
        const val ERROR_NOT_FOUND = 1004
        const val ERROR_INTERNAL = 1005

        fun success(data: Any? = null) = Success(data)

        fun error(code: Int, message: String, cause: Throwable? = null) =
            Error(code, message, cause)

        /**
         * Always uses ERROR_INVALID_PARAMS as the code and leaves cause null.
         */
        fun invalidParams(message: String) = Error(ERROR_INVALID_PARAMS, message)

        fun notFound(uri: SchemeUri) = NotFound(uri)
    }

    /**
     * Only Success counts here. Cancelled, NotFound, Redirect and Unauthorized make both isSuccess
     * and isError false.
     */
    val isSuccess: Boolean get() = this is Success
    val isError: Boolean get() = this is Error
}
