package unnamed

/** The Dart side's answer to a host-to-Dart call that needs none: a failure is logged. */
class FlutterReplyCallback(private val owner: Any?, private val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { TrimLogger.info("FlutterReply", "${owner?.javaClass?.simpleName}#$kind: ${it.message}") }
    }
}
