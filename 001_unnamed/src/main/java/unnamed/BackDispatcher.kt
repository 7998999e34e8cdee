/*
 * Routes back inputs and back gestures through a HandlerChain. Handlers join through the
 * companion's registerHandler, which puts each new one at the head of the chain and refreshes it.
 * Inputs are enqueued once each with a priority, and sendEvent then starts a gesture on the
 * handler the chain picks and publishes an in-progress swipe state.
 */
package unnamed

class BackDispatcher(private val onBackCompletedFallback: OnBackCompletedFallback) {

    private val handlerChain = HandlerChain()

    init {
        LinkedHashSet<Any>()
    }

    private val registeredHandlers = LinkedHashSet<OnBackHandler>()
    private val enqueuedInputs = LinkedHashSet<Any>()

    companion object {
        // A handler already in this dispatcher's set is ignored. A handler owned by any dispatcher
        // is taken back out of the set, and then require rejects it with IllegalArgumentException.
        fun registerHandler(
            dispatcher: BackDispatcher,
            handler: OnBackHandler
        ) {
            if (dispatcher.registeredHandlers.add(handler)) {
                val chain = dispatcher.handlerChain
                if (handler.dispatcher != null) {
                    dispatcher.registeredHandlers.remove(handler)
                }
                require(handler.dispatcher == null) {
                    "Handler '$handler' is already registered with a dispatcher"
                }
                // We always add our new callback to the start of the queue
                chain.handlers.addFirst(handler)
                handler.dispatcher = dispatcher
                // Then ensure it's enabled/disabled as appropriate
                chain.refresh()
            }
        }
    }

    /**
     * 往队列中添加一个input
     */
    fun addInput(input: BackInput) {
        if (enqueuedInputs.add(input)) {
            handlerChain.enqueue(this, input, -1)
        }
    }

    fun addInputWithPriority(input: PrioritizedBackInput, inputPriority: Int) {
        // Only priorities 0 and 1 are accepted, and the check runs before the duplicate test.
        when (inputPriority) {
            0 -> {}
            1 -> {}
            else -> throw IllegalArgumentException(
                "Unsupported priority value: $inputPriority"
            )
        }
        if (enqueuedInputs.add(input)) {
            handlerChain.enqueue(this, input, inputPriority)
        }
    }

    fun sendEvent(input: BackInput, backEvent: BackEvent?) {
        with(handlerChain) {
            // A gesture starts only while activeIndex is 0. With a null backEvent, the handler and
            // input are recorded but no start callback or state is sent.
            if (activeIndex == 0) {
                val handler = findHandler(-1)
                currentHandler = handler
                activeIndex = -1
                currentInput = input
                if (backEvent != null) {
                    if (handler != null) {
                        SwipeState.InProgress(backEvent, -1)
                        handler.onBackStarted(backEvent)
                    }
                    stateHolder.value = SwipeState.InProgress(backEvent, -1)
                }
            }
        }
    }
}
