package unnamed

class InnerStateEmitter(val state: TypedListener<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Runs inside runInContext, so the value is set in that context.
        state.setValue(value)
    }
}
