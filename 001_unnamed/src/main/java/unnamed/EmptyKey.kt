/*
 * Every EmptyKey equals every other and hashes by class, so all act as one key.
 */
package unnamed

class EmptyKey {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyKey) return false

        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
