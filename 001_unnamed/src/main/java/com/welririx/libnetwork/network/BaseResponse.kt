package com.welririx.libnetwork.network

data class BaseResponse<T>(
    val code: Int? = null,
    val msg: String? = null,
    val data: T? = null
) {
    /**
     * Only code 0 counts as success; a missing code is failure.
     */
    fun isSuccess(): Boolean {
        return code != null && code == 0
    }

    /** The same test, for the callers that read it as a property. */
    @get:JvmName("successful")
    val isSuccess: Boolean get() = isSuccess()
}
