package unnamed

/** The answer to saving the playlist setting (ConfigSyncCallback): nothing more is done with it. */
class ErrorCallback : (Any?) -> Any? {
    override fun invoke(result: Any?): Any? = null
}
