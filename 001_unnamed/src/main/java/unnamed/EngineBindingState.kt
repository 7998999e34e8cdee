package unnamed

/** What a host bound to the shared engine shows: its mode, its host id, the Flutter module and its arguments. */
class EngineBindingState(
    val type: EngineBindingMode,
    val hostId: String,
    val moduleName: String?,
    val arguments: HashMap<String, Any>?,
)
