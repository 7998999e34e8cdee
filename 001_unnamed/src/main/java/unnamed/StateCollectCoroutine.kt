package unnamed

// Copies every value of the flow into the state, switching context only when one is given.
suspend fun collectState(state: TypedListener<Any?>, context: CoroutineContext2, flow: ValueProvider<Any?>) {
    // EmptyContext means no switch, so collection stays in the caller's context.
    if (context == EmptyContext) {
        flow.collect(StateEmitter(state))
    } else {
        runInContext(context) {
            flow.collect(InnerStateEmitter(state))
        }
    }
}
