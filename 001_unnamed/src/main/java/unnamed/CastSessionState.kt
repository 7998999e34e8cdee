package unnamed

/**
 * The cast control's connect attempt: [generation] is bumped to drop the results of older attempts, [token] is the
 * attempt that runs (also read as [attempt]), [device] the device it connects to (or the one adopted), [retryCount]
 * the attempts that ended without a device.
 */
class CastSessionState {
    var generation = 0L
    var token: Attempt? = null
    var device: TrimDevice? = null
    var retryCount = 0

    var attempt: Attempt?
        get() = token
        set(value) {
            token = value
        }

    /** A connect attempt is running, so the controls wait. */
    fun isBusy(): Boolean = token != null

    /** No device is connected. */
    fun isIdle(): Boolean = device == null

    /** [attempt] belongs to the current generation, so its results still count. */
    fun isCurrentAttempt(attempt: Attempt): Boolean = attempt.generation == generation

    /** One connect attempt to [device], made in [generation]. */
    class Attempt(val generation: Long, val device: TrimDevice)
}
