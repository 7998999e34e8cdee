/*
 * Turns the callback-based DataUpdateListener into blocking calls that CacheInterceptor can make
 * inline. Each method suspends inside runBlocking until the listener's callback resumes it, and
 * the callback's value becomes the return value. With no listener set, the methods return a miss
 * (null) or false at once.
 */
package com.welririx.libnetwork.network.cache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object DataHelper {

    /**
     * There is a single shared listener, and setting a new one replaces it. While it is unset,
     * every read misses and every write fails.
     */
    private var mDataUpdateListener: DataUpdateListener? = null

    fun setDateUpdateListener(mListener: DataUpdateListener) {
        mDataUpdateListener = mListener
    }

    fun readCache(
        api: String,
        params: Map<String, Any>?,
        isUserData: Boolean,
        cacheName: String,
        tag: String?
    ): String? = runBlocking(Dispatchers.IO) {
        suspendCoroutine {
            val listener = mDataUpdateListener ?: return@suspendCoroutine it.resume(null)
            // The listener runs in a separate GlobalScope coroutine, while the calling thread
            // waits in runBlocking for resume.
            GlobalScope.launch {
                listener.readCache(api, params, isUserData, cacheName, tag) { data ->
                    it.resume(data)
                }
            }
        }
    }

    fun writeCache(
        api: String,
        params: Map<String, Any>?,
        isUserData: Boolean,
        jsonString: String,
        cacheName: String,
        tag: String?
    ): Boolean = runBlocking(Dispatchers.IO) {
        suspendCoroutine {
            // Returns false without a listener, and otherwise the Boolean the listener reports.
            // CacheInterceptor ignores this result.
            val listener = mDataUpdateListener ?: return@suspendCoroutine it.resume(false)
            GlobalScope.launch {
                listener.writeCache(
                    api,
                    params,
                    isUserData,
                    jsonString,
                    cacheName,
                    tag
                ) { data ->
                    it.resume(data)
                }
            }
        }
    }

}
