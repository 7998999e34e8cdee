/*
 * Function object that logs each message at debug level under the ReleaseSpaceTiming tag.
 */
package unnamed

internal class ReleaseSpaceTimingLogger : (String) -> Unit {
    override fun invoke(message: String) {
        TrimLogger.instance.d("ReleaseSpaceTiming", message)
    }
}
