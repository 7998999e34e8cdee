/*
 * Sets a User-Agent built from the app's package info on each request that does not already have
 * one. The subclass hook getCustomUserAgent can return null, and then the request goes out
 * unchanged.
 */
package com.welririx.libnetwork.network.interceptor

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

open class AppInfoInterceptor(private var context: Context) : Interceptor {

    open fun getCustomUserAgent(context: Context): String? {
        return try {
            val pInfo = context.packageManager?.getPackageInfo(context.packageName, 0)
            // On API 28 and above, the long version code is read, because the int versionCode
            // field is deprecated there.
            val versionCode: Number? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo?.longVersionCode
            } else {
                pInfo?.versionCode
            }
            return "${pInfo?.versionName} (${context.packageName}; build:$versionCode; Android ${Build.VERSION.SDK_INT}) okHttp/4.9.0"
        } catch (e: Throwable) {
            e.printStackTrace()
            // A failed package lookup gives null rather than an exception, so the interceptor
            // still proceeds.
            null
        }
    }


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A User-Agent set by the caller always wins and skips the package lookup.
        if (request.header("User-Agent") != null) return chain.proceed(request)
        val userAgent = getCustomUserAgent(context)
        val requestBuilder = request.newBuilder()
        userAgent?.let {
            requestBuilder.header("User-Agent", it)
        }
        return chain.proceed(requestBuilder.build())
    }
}
