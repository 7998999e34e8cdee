package unnamed

import java.io.File
import java.util.concurrent.ConcurrentHashMap

/** One lock for each task folder of the fncache proxy, so that a commit and a wipe of one task never interleave. */
object TaskFileLock {
    private val locks = ConcurrentHashMap<String, Any>()

    fun <T> withFileLock(cacheDirectory: File, taskFileName: String, block: () -> T): T {
        val lock = locks.computeIfAbsent(File(cacheDirectory, taskFileName).absolutePath) { Any() }
        return synchronized(lock) { block() }
    }
}
