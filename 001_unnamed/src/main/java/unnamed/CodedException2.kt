/*
 * A Throwable that carries a string code, a message and a data payload.
 */
package unnamed

class CodedException2(val code: String, override val message: String?, data: String?) : Throwable() {
    val data: Any? = data
}
