/*
 * Maps a list through a suspending transform a few items at a time, on a dispatcher capped at two
 * threads, keeping output order equal to input order.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

object ParallelListMapper {
    private val dispatcher = DispatcherHolder.dispatcher.limitedParallelism(2)

    suspend fun <T, R> parallelMapInBatches(
        list: List<T>,
        batchSize: Int,
        transform: suspend (T) -> R,
    ): List<R> {
        if (list.isEmpty()) {
            return emptyList()
        }
        // A batch size of 10 is clamped to 2 and a size of 0 to 1.
        val safeBatch = batchSize.coerceIn(1, 2)
        val results = ArrayList<R>(list.size)
        for (chunk in list.chunked(safeBatch)) {
            // Each batch finishes before the next starts, and one failing transform cancels its
            // batch and rethrows.
            val batchResult = coroutineScope { chunk.map { async(dispatcher) { transform(it) } }.awaitAll() }
            results.addAll(batchResult)
        }
        return results.toList()
    }
}
