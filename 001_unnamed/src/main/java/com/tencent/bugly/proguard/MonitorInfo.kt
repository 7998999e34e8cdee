/*
 * Holds one captured lag record: the thread, scene, duration, stack JSON and collection
 * statistics, plus its own copy of the lag settings. Instances are pooled per thread. reset
 * returns every field to its initial value so that a recycled object carries nothing over from its
 * previous use. copy builds a fresh instance outside the pool with the same values.
 */
package com.tencent.bugly.proguard

import org.json.JSONObject

class MonitorInfo : ObjectPool.JceStruct() {
    @Volatile
    var threadId: String = ""
    @Volatile
    var threadName: String = ""
    @Volatile
    var scene: String? = null
    @Volatile
    var lastStackRequestTime: Long = 0L
    @Volatile
    private var cachedRealStackTime: Long = 0L
    @Volatile
    var duration: Long = 0L
    @Volatile
    var jsonInfo: JSONObject? = null
    @Volatile
    var isAppInForeground: Boolean = false
    val lagParam = LagParam()

    var collectStackMsgDelayInMs: Long = 0L
    var collectStackMsgCostInUs: Long = 0L
    var collectStackMsgCount: Int = 0
    var quickTraceFlag: Boolean = false

    fun copy(): MonitorInfo {
        val info = MonitorInfo()
        info.threadId = threadId
        info.threadName = threadName
        info.scene = scene
        info.lastStackRequestTime = lastStackRequestTime
        info.cachedRealStackTime = cachedRealStackTime
        info.duration = duration
        // The JSON object is shared by reference, so later edits to it show in both the original
        // and the copy.
        info.jsonInfo = jsonInfo
        info.isAppInForeground = isAppInForeground
        // lagParam is a val, so its values are copied into the existing object rather than the
        // object being replaced.
        info.lagParam.copyFrom(lagParam)
        info.collectStackMsgDelayInMs = collectStackMsgDelayInMs
        info.collectStackMsgCostInUs = collectStackMsgCostInUs
        info.collectStackMsgCount = collectStackMsgCount
        info.quickTraceFlag = quickTraceFlag
        return info
    }

    /**
     * Serializes the stack JSON and reports true when it exceeds 512 * 1024 = 524288 characters; a
     * null JSON or any error while serializing yields false.
     */
    fun isStackTooLarge(): Boolean {
        try {
            val jsonStr = jsonInfo?.toString()
            if (jsonStr != null && jsonStr.length > 512 * 1024) {
                return true
            }
        } catch (e: Throwable) {

        }
        return false
    }

    override fun toString(): String {
        return "MonitorInfo(threadId=$threadId, threadName=$threadName, scene=$scene, lastStackRequestTime=$lastStackRequestTime, cacheRealStackTime=$cachedRealStackTime, duration=$duration, isAppInForeground=$isAppInForeground, lagParam=$lagParam, collectStackMsgDelayInMs=$collectStackMsgDelayInMs, collectStackMsgCostInUs=$collectStackMsgCostInUs, collectStackMsgCount=$collectStackMsgCount, quickTraceFlag=$quickTraceFlag)"
    }

    companion object {
        /**
         * Each thread lazily gets its own pool, created with 10 on first use, so objects go back
         * to the pool of whichever thread recycles them.
         */
        private val poolHolder = ThreadLocal<ObjectPool>()

        fun recycle(monitorInfo: MonitorInfo) {
            getPool().recycle(monitorInfo)
        }

        fun getPool(): ObjectPool {
            val threadLocalPool = poolHolder.get()
            if (threadLocalPool == null) {
                val provider = ObjectPool(MonitorInfo::class.java, 10)
                poolHolder.set(provider)
                return provider
            }
            return threadLocalPool
        }
    }

    override fun reset() {
        threadId = ""
        threadName = ""
        scene = null
        lastStackRequestTime = 0L
        cachedRealStackTime = 0L
        duration = 0L
        jsonInfo = null
        isAppInForeground = false
        lagParam.reset()
        collectStackMsgDelayInMs = 0L
        collectStackMsgCostInUs = 0L
        collectStackMsgCount = 0
        quickTraceFlag = false
    }
}
