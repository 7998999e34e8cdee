package unnamed

/** Receives the events that native code puts on the global event bus. */
interface EventFileListener {
    fun onEventFile(eventKey: String, map: Map<String, Any?>?)
}

/** Hands native events to the listeners of the global event bus (GlobalEventBusPlugin). */
object EventFileDispatcher {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<EventFileListener>()

    fun addListener(listener: EventFileListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: EventFileListener) {
        listeners.remove(listener)
    }

    fun dispatch(eventKey: String, map: Map<String, Any?>?) = listeners.forEach { it.onEventFile(eventKey, map) }
}
