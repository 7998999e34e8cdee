/*
 * A handler takes a request and a listener and returns a Boolean; status, progress and completion
 * go through the listener.
 */
package com.tencent.bugly.proguard

/**
 * 处理请求, 并通过 [Listener] 回调进度
 */
interface RequestCallback {
    
    interface Listener {
        fun onStatus(requestId: Int, copyCount: Int)

        fun onComplete()

        fun onProgress(step: Int, requestName: String, requestId: Int, copyCount: Int)
    }

    fun handle(request: Request2, listener: Listener): Boolean
}
