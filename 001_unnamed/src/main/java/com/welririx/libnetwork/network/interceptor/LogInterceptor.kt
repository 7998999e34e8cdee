/*
 * Builds a new HttpLoggingInterceptor on each call, left at the library's default level.
 */
package com.welririx.libnetwork.network.interceptor

import okhttp3.logging.HttpLoggingInterceptor

object LogInterceptor {

    fun httpLoggingInterceptor(): HttpLoggingInterceptor {
        // log lines are discarded
        return HttpLoggingInterceptor(logger = {
        })
    }

}
