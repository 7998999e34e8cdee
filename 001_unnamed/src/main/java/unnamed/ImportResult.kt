/*
 * Outcome of an import: either accepted, with a session id and a count, or rejected with a reason.
 */
package unnamed

internal sealed interface ImportResult {
    data class Accepted(val sessionId: String = "legacy-manual", val acceptedCount: Int) : ImportResult
    data class Rejected(val reason: String) : ImportResult
}
