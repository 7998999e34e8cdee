/*
 * A string callback that writes each message to the verbose log under the ReleaseSpaceScanner tag.
 */
package unnamed

class ReleaseSpaceLogger : (String) -> Unit {
    override fun invoke(message: String) {
        TrimLogger.getInstance().verbose("ReleaseSpaceScanner", message)
    }
}
