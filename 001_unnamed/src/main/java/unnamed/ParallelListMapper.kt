package unnamed

import kotlinx.coroutines.coroutineScope

object ParallelListMapper {
    /**
     * At most two tasks run in parallel on this view of the shared dispatcher.
     */
    private val dispatcher = DispatcherHolder.dispatcher.limitedParallelism(2)

    suspend fun mapInBatches(
        list: ArrayList<Any?>,
        batchSize: Int,
        hasher: HashOrClickDispatcher
    ): List<Any?> {
        if (list.isEmpty()) {
            return emptyList()
        }
        val safeBatch = CoercionUtils.coerceInt(batchSize, 1, 2)
        val results = MutableResourceList<Any?>(list.size)
        // Each coroutineScope returns before the next chunk starts, so batches run in turn and
        // results keep input order.
        for (chunk in list.chunked(safeBatch)) {
            val batchResult = coroutineScope(HashResultsCoroutine(chunk, hasher))
            results.addAll(batchResult)
        }
        return results.toList()
    }
}
