package unnamed

/** The player's way to the app's router, which also opens Flutter pages as dialogs over the player. */
object FlutterRouteHolder {
    val routeManager: RouteManager? get() = FlutterEngineHolder.routeManager as? RouteManager
}
