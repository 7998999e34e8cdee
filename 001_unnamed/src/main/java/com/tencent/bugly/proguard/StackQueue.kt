/*
 * Compresses a series of stack samples into runs. recordStack merges a sample equal to the
 * previous one into the open frame; otherwise it closes that frame into frames and opens a new
 * one. Frames are taken from StackFrame's pool and are returned to it on reset.
 */
package com.tencent.bugly.proguard

class StackQueue : ObjectPool.JceStruct() {

    val frames: MutableList<StackFrame> = ArrayList()

    private var frameCount = 0

    var lastFrame: StackFrame? = null

    fun addFrame(frame: StackFrame?) {
        frame?.let {
            // Stamping the time here records when the frame was closed, not when it was opened.
            it.timestamp = System.currentTimeMillis()
            frames.add(it)
        }
    }

    fun recordStack(stackTrace: Array<StackTraceElement>) {
        var last = lastFrame
        if (last != null) {
            val lastStackTrace = last.stackTrace
            // Stacks of different lengths cannot match, so the open frame is closed without
            // comparing elements.
            if ((lastStackTrace == null) || (lastStackTrace.size != stackTrace.size)) {
                addFrame(last)
            } else {
                val len = lastStackTrace.size
                var differs = false
                for (i in 0 until len) {
                    if (lastStackTrace[i] != stackTrace[i]) {
                        differs = true
                        break
                    }
                }
                if (!differs) {
                    // same stack as the last sample: extend the last frame
                    last.count++
                    frameCount++
                    return
                }
                addFrame(last)
            }
        }
        // For samples A, A, B: A opens frame index 0, the second A raises its count to 2, and B
        // closes A into frames and opens index 2, since frameCount counts samples. obtainFrame can
        // return null, which leaves no open frame until the next sample.
        last = obtainFrame(frameCount, stackTrace)
        lastFrame = last
        frameCount++
    }

    override fun reset() {
        // The open frame is not yet in frames, so it is recycled separately.
        lastFrame?.let {
            StackFrame.recycle(it)
        }
        lastFrame = null
        val size = frames.size
        for (i in 0 until size) {
            StackFrame.recycle(frames[i])
        }
        frames.clear()
        frameCount = 0
    }

    private fun obtainFrame(index: Int, stackTrace: Array<StackTraceElement>): StackFrame? {
        val frame = StackFrame.obtain()
        frame?.init(index, stackTrace)
        return frame
    }

    companion object {
        private val poolProvider = PoolProvider(StackQueue::class.java, 35)

        fun recycle(stackQueue: StackQueue) {
            poolProvider.pool.recycle(stackQueue)
        }
    }
}
