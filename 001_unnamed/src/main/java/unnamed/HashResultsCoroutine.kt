/*
 * Runs the transform on each item in its own child coroutine started with dn.b. awaitAll returns
 * the results in input order, and one failure cancels the rest.
 */
package unnamed

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <T, R> hashResults(results: List<T>, transform: (T) -> R): List<R> {
        return coroutineScope {
            results.map { item ->
                async(dn.b) {
                    transform(item)
                }
            }.awaitAll()
        }
}
