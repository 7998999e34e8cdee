/*
 * Pooled record of one distinct stack seen in consecutive samples. index is the sample number
 * where the run started, count is how many samples repeated the stack, and startTime is when it
 * was first seen.
 */
package com.tencent.bugly.proguard

class StackFrame : ObjectPool.JceStruct() {

    var stackTrace: Array<StackTraceElement>? = null

    var startTime: Long = 0L

    var timestamp: Long = 0L

    var count: Int = 0

    var index: Int = 0

    /**
     * Starts a frame at count 1 with startTime and timestamp both set to now; StackQueue later
     * overwrites timestamp when it closes the frame.
     */
    fun init(index: Int, stackTrace: Array<StackTraceElement>) {
        this.index = index
        this.startTime = System.currentTimeMillis()
        this.timestamp = this.startTime
        this.count = 1
        this.stackTrace = stackTrace
    }

    companion object {
        /**
         * Frames are shared through one pool created with 50.
         */
        private val poolProvider = PoolProvider(StackFrame::class.java, 50)

        fun recycle(stackFrame: StackFrame) {
            poolProvider.pool.recycle(stackFrame)
        }

        fun obtain(): StackFrame? {
            return poolProvider.pool.obtain(StackFrame::class.java) as StackFrame?
        }
    }

    override fun reset() {
        startTime = 0L
        timestamp = 0L
        count = 0
        index = 0
        stackTrace = null
    }
}
