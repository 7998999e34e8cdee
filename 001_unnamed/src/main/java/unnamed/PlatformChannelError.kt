package unnamed

/**
 * Error carrying a code, a message and a data payload.
 * 
 * @param code Error code
 * @param message Error message
 * @param data Error data payload
 */
class PlatformChannelError(
    val code: String,
    override val message: String?,
    data: String?
) : Throwable() {
    /**
     * The value is accepted as String? but exposed as Any?, so readers must cast it.
     */
    val data: Any? = data
}
