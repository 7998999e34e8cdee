package unnamed

abstract class OnBackHandler<T : BackEventOwner> {
	// The owner of the back event.
	@JvmField
	var owner: T? = null

	@JvmField
	var startInfo: BackEventInfo? = null

	@JvmField
	var progressInfo: BackEventInfo? = null

	// Mutable properties for state and dispatcher.
	@JvmField
	var enabled: Boolean = false

	@JvmField
	var dispatcher: BackDispatcher? = null

	// Must not be used; always throws.
	constructor() {
		throw NullPointerException()
	}

	constructor(mode: Int)

	/**
	 * Unregister this handler from its dispatcher, if present.
	 */
	fun unregister() {
		// Nothing happens without a dispatcher or when this handler is not in registeredHandlers,
		// so repeated calls are harmless.
		val dispatcher = this.dispatcher
		if (dispatcher != null) {
			if (dispatcher.registeredHandlers.remove(this)) {
				val chain = dispatcher.handlerChain
				if (this == chain.activeHandler) {
					// onBackCancelled is delivered only while the chain's active state is -1,
					// before the active slot is reset.
					if (chain.activeState == -1) {
						onBackCancelled()
					}
					chain.activeHandler = null
					chain.activeState = 0
					chain.activeEvent = null
				}
				chain.primaryHandlers.remove(this)
				chain.secondaryHandlers.remove(this)
				this.dispatcher = null
				// refresh runs only after this handler is out of both lists and detached.
				chain.refresh()
			}
		}
	}

	// Optional lifecycle callbacks. Override in subclasses if needed.

	open fun onBackStarted(event: BackEvent) {
	}

	open fun onBackProgressed(event: BackEvent) {
	}

	/**
	 * Called when the back action is cancelled. Default does nothing.
	 */
	open fun onBackCancelled() {
	}

	/**
	 * Called when the back action completes. Subclasses must override.
	 */
	open fun onBackCompleted() {
		throw UnsupportedOperationException(
			"A handler that receives a 'backCompleted' event must override 'onBackCompleted()' to handle the callback."
		)
	}
}
