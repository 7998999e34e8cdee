/*
 * Sealed result type whose success case compares and hashes only by its wrapped payload, so two
 * successes with equal payloads are equal.
 */
package unnamed

sealed class UiResult {
    class UiResultSuccess(private val value: ResultPayload) : UiResult() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UiResultSuccess) return false
            return value == other.value
        }

        override fun hashCode(): Int = value.hashCode()
    }
}
