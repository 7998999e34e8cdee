package unnamed

/** Reads a value that may be a kotlin.Result: the failure of a Result, null for any other value. */
object ResultHelper {
    fun exceptionOrNull(value: Any?): Throwable? = (value as? Result<*>)?.exceptionOrNull()
}
