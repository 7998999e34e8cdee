package unnamed

class StateEmitter(val state: TypedListener<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every emitted value, null included, is passed to setValue, none skipped.
        state.setValue(value)
    }
}
