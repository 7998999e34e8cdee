/*
 * Maps a nullable code to its ErrorType message; unmatched codes give null.
 */
package com.welririx.libnetwork.network.error

/**
 * 错误码对应的提示信息
 */
fun Int?.errorMsg(msg: String?): String? {
    return TrimErrorType(this).videoErrorType()?.getMsg()
}
