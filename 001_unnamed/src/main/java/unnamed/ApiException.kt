/*
 * Holds an error code, message and raw data string as a throwable.
 */
package unnamed

class ApiException(val code: String, override val message: String?, data: String?) : Throwable() {
    val data: Any? = data
}
