/*
 * Logs each received string at verbose level under the ReleaseSpaceScanner tag.
 */
package unnamed

class ReleaseSpaceLogger2 : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        TrimLogger.logger().verbose("ReleaseSpaceScanner", value as String)
        return Unit
    }
}
