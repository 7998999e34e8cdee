package unnamed

import android.os.Debug

/**
 * Returns a triple of java heap, native heap and total PSS memory usage in bytes.
 * The native heap and PSS values are -1 when they cannot be read.
 */
public class MemoryUsageFunction(
    snapshot: PipelineSnapshots
) : Function0<Triple<Long, Long, Long>> {
    
    private val snapshot = snapshot
    
    override fun invoke(): Triple<Long, Long, Long> {
        // Get java heap usage
        val runtime = Runtime.getRuntime()
        val totalMemory = runtime.totalMemory()
        val freeMemory = runtime.freeMemory()
        val usage = totalMemory - freeMemory
        // totalMemory minus freeMemory is clamped so it is never negative.
        val javaHeapUsage = if (usage >= 0) usage else 0L
        
        // Get native heap usage
        val nativeHeapUsage = runCatching {
            Debug.getNativeHeapAllocatedSize()
        }.getOrElse { -1L }
        
        // Get total PSS memory usage
        val totalPssMemory = runCatching {
            val memoryInfo = Debug.MemoryInfo()
            Debug.getMemoryInfo(memoryInfo)
            // totalPss is in kilobytes. For example, 2048 becomes 2097152 bytes.
            memoryInfo.totalPss * 1024L
        }.getOrElse { -1L }
        
        return Triple(javaHeapUsage, nativeHeapUsage, totalPssMemory)
    }
}
