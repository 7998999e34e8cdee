package unnamed

/**
 * Collects [flow] and forwards every emitted value to [consumer].
 */
internal suspend fun <T> CallbackToFlowConnectCoroutine(flow: Flow2<T>, consumer: ResultListener<T>) {
    // Suspends until the flow completes. A throw from consumer aborts collection.
    flow.collect(CallbackToFlowEmitter(consumer))
}
