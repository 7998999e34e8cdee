/*
 * Returns the CacheChecker result for an item, except that a failed check on a fully visible item
 * yields null instead of false.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class FilterLambda(
    private val mapValueCache: ValueCache,
    private val resultValueCache: ValueCache,
    private val pageIndex: Int,
    private val nextFrame: ExecutionFrame
) : Lambda<Boolean?>(1), Function1<ResultHolder.ResultItem, Boolean?> {

    override fun invoke(item: ResultHolder.ResultItem): Boolean? {
        val check = CacheChecker.check(mapValueCache, resultValueCache, pageIndex, nextFrame)
        if (!check && item.isFullyVisible()) {
            return null
        }
        return check
    }
}
