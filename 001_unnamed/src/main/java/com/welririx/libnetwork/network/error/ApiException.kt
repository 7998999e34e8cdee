/*
 * Turns any failure into an exception that carries a numeric code and a message, which toResponse
 * copies into a BaseResponse. The ErrorType constructor takes the code from the enum and looks up
 * the text through HttpUtil.mContext. The code and message constructor takes both values as given.
 * build picks an ErrorType from the throwable's class, and it wraps the original throwable as the
 * cause.
 */
package com.welririx.libnetwork.network.error

import android.net.ParseException
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.libnetwork.network.HttpUtil
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import org.json.JSONException
import retrofit2.HttpException

/**
 * 自定义异常
 */
class ApiException : Exception {
    var code: Int = 0
    override var message: String = ""

    constructor(error: ErrorType, cause: Throwable? = null) : super(cause) {
        code = error.code
        // The text is resolved from the string resource once, at construction, so later changes to
        // the context do not affect this message.
        message = HttpUtil.mContext?.getString(error.resourceId).toString()
    }

    constructor(code: Int, msg: String, throwable: Throwable? = null) : super(throwable) {
        this.code = code
        this.message = msg
    }


    /**
     * 转换为统一返回内容
     */
    fun <T> toResponse(): BaseResponse<T> {
        return BaseResponse(code, message)
    }

    companion object {
        fun build(e: Throwable): ApiException {
            return when (e) {
                is ApiException -> {
                    ApiException(
                        code = e.code, msg = e.message, throwable = e
                    )
                }
                is HttpException -> {
                    /**
                     * 服务错误
                     */

                    ApiException(ErrorType.SERVICE_ERROR, e)
                }
                is JsonParseException, is JSONException, is ParseException, is MalformedJsonException -> {
                    ApiException(ErrorType.PARSE_ERROR, e)
                }
                is ConnectException -> {
                    ApiException(ErrorType.NETWORK_ERROR, e)
                }
                is SSLException -> {
                    ApiException(ErrorType.SSL_ERROR, e)
                }
                is SocketException -> {
                    ApiException(ErrorType.NETWORK_ERROR, e)
                }
                is SocketTimeoutException -> {
                    // For example, a read timeout gives code 1006 with the timeout_error text.
                    ApiException(ErrorType.TIMEOUT_ERROR, e)
                }
                is UnknownHostException -> {
                    ApiException(ErrorType.UN_KNOW_HOST, e)
                }
                else -> {
                    ApiException(ErrorType.ERROR_UNKNOWN, e)
                }
            }
        }
    }


}
