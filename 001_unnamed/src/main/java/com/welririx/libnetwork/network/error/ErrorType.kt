/*
 * Pairs each failure kind with a numeric code and a string resource. getMsg resolves that resource
 * through HttpUtil.mContext and returns null when no context is set.
 */
package com.welririx.libnetwork.network.error

import com.welririx.libnetwork.R
import com.welririx.libnetwork.network.HttpUtil

enum class ErrorType(val code:Int,val resourceId: Int){
    SERVICE_ERROR(503, R.string.service_error),
    ERROR_UNKNOWN(1000,R.string.un_know_error),
    PARSE_ERROR(1001, R.string.parse_error),
    NETWORK_ERROR(1002, R.string.network_error),
    HTTP_ERROR(1003, R.string.http_error),
    SSL_ERROR(1004,R.string.ssl_error),
    TIMEOUT_ERROR(1006, R.string.timeout_error),
    UN_KNOW_HOST(1007, R.string.un_know_host),
    ;

    fun getMsg(): String?{
        return HttpUtil.mContext?.getString(resourceId)
    }
}
