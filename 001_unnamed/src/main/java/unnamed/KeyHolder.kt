/*
 * Wraps a HolderKey, so two holders are equal exactly when their keys are equal.
 */
package unnamed

class KeyHolder(private val key: HolderKey) : KeyMarker {

    override fun equals(other: Any?): Boolean {
        if (other is KeyHolder) {
            return key == other.key
        }
        return false
    }

    override fun hashCode(): Int {
        return key.hashCode() * 31
    }
}
