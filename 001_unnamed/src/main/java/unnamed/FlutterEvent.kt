package unnamed

/** An event for the Dart side's global event bus: its key and data. */
data class FlutterEvent(val name: String, val data: Map<String, Any?>?)

/** Hands [FlutterEvent]s to the global event bus, which relays them to every Flutter engine. */
object FlutterEventBus {
    val instance: FlutterEventBus get() = this

    fun dispatch(event: FlutterEvent) = EventFileDispatcher.dispatch(event.name, event.data)
}
