/*
 * Adapts a ResultListener into a FlowCollector, handing each emitted value to its accept.
 */
package unnamed

class CallbackToFlowEmitter<T>(private val consumer: ResultListener<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) = consumer.accept(value)
}
