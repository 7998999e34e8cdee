package unnamed

/**
 * Holds what binds native hosts to the shared "trim" engine: the Flutter-side router API (set up when
 * TrimCommonPlugin attaches), the state of the host bound last and the routes waiting for their result.
 */
object EngineBindingHolder {
    /**
     * The handler of the PlatformRouter messages from Flutter (the route manager). TrimCommonPlugin registers it
     * when the first engine attaches, so it is set before the engine is created.
     */
    var instance: PlatformRouterApi? = null

    var flutterRouterApi: FlutterRouterApi? = null

    val router: FlutterRouterApi?
        get() = flutterRouterApi

    val api: FlutterRouterApi?
        get() = flutterRouterApi

    val flutterRouter: FlutterRouterApi?
        get() = flutterRouterApi

    val routerApi: FlutterRouterApi?
        get() = flutterRouterApi

    /** A pop request's callback that ignores the result and runs [block]. */
    class PopRouteCallback<T>(private val block: () -> Unit = {}) : (Result<Unit>) -> Unit {
        override fun invoke(result: Result<Unit>) = block()
    }

    var state: EngineBindingState? = null

    /** While set, back presses go to the Flutter route instead of closing the host. */
    var routeLocked = false

    val routeRegistrar = RouteRegistrar

    /** The registrar of the hosts' route results, as the Flutter containers name it. */
    val current: RouteRegistrar? get() = routeRegistrar

    /** Binds a Flutter container's route ([config]'s mode, uuid, name and arguments) to the engine. */
    @Suppress("UNCHECKED_CAST")
    fun bind(config: PlatformRouteSettings, finishCallback: (Result<Any?>) -> Unit) = routeRegistrar.register(
        EngineBindingState(config.type ?: EngineBindingMode.BINDING_FLUTTER, config.uuid!!, config.name, config.args as HashMap<String, Any>?),
        finishCallback,
    )

    /** The container [hostId] leaves the engine: its binding is dropped if it is the one bound last. */
    fun unbind(callback: (Result<Unit>) -> Unit, hostId: String) {
        if (state?.hostId == hostId) state = null
        callback(Result.success(Unit))
    }

    object RouteRegistrar {
        private val resultCallbacks = HashMap<String, (Result<Any?>) -> Any?>()

        /** Binds a host to the engine; callback gets the result of its Flutter route. */
        fun register(state: EngineBindingState, callback: (Result<Any?>) -> Any?) {
            EngineBindingHolder.state = state
            resultCallbacks[state.hostId] = callback
        }

        /** Delivers the result of the host's route, once. */
        fun finish(hostId: String, result: Any?) {
            resultCallbacks.remove(hostId)?.invoke(Result.success(result))
        }

        /** Drops the host's waiting result callback: no result is delivered to it any more. */
        fun remove(callback: (Result<Unit>) -> Unit, hostId: String) {
            resultCallbacks.remove(hostId)
            callback(Result.success(Unit))
        }

        /** Hands a back press on a locked route to the Flutter side, which pops the host's route. */
        fun handleBack(callback: (Result<Unit>) -> Unit, hostId: String) {
            router?.popRoute(callback, hostId)
        }
    }
}
