/*
 * Finds the ErrorType whose code equals the given code. For example, 1001 gives PARSE_ERROR, while
 * a null or unlisted code gives null.
 */
package com.welririx.libnetwork.network.error

class TrimErrorType(private val code: Int?, val msg: String? = "") {


    fun videoErrorType(): ErrorType? {
        return try {
                    ErrorType.values().firstOrNull { trimErrorType ->
                        trimErrorType.code == code
                    }
                } catch (th: Exception) {
                    ErrorType.ERROR_UNKNOWN
                }
    }
}
