package unnamed

/** Reply of the Flutter side to the route popped when its host finished; a failure is only logged. */
class FinishPopCallback : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { android.util.Log.w("EngineBinding", "finish pop failed", it) }
    }
}
