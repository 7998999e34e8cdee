package unnamed

/** The extra request headers the Dart side passes with its login and address events. */
object HeaderStore {
    @Volatile
    var headers: Map<String, String> = emptyMap()
}
