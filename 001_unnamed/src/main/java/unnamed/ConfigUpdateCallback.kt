package unnamed

/** Logs a configuration update that did not reach the Dart side. */
class ConfigUpdateCallback : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { TrimLogger.info("TrimRemoteConfig", "onConfigUpdate failed: ${it.message}") }
    }
}
