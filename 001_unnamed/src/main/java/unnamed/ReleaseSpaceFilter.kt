/*
 * Wraps one keep-recent option. Two filters are equal only when they hold the very same option
 * instance, and the hash is that option's hash.
 */
package unnamed

class ReleaseSpaceFilter(val keepRecentOption: StorageDuration) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReleaseSpaceFilter) return false

        if (keepRecentOption !== other.keepRecentOption) return false

        return true
    }

    override fun hashCode(): Int {
        return keepRecentOption.hashCode()
    }

    override fun toString(): String {
        return "ReleaseSpaceFilter(keepRecentOption=$keepRecentOption)"
    }
}
