package unnamed

/** Reply of the Flutter side to a route popped by a back press; a failure is only logged. */
class BackPopCallback : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { android.util.Log.w("EngineBinding", "back pop failed", it) }
    }
}
