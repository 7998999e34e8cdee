/*
 * Immutable serializable pair with value equality over both fields, null-tolerant hashing and
 * destructuring through component1 and component2.
 */
package unnamed

import java.io.Serializable

class BiValue<A, B>(
    val first: A,
    val second: B
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiValue<*, *>) return false

        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, e.g. (null, 5) gives 0 * 31 + 5 = 5.
        return (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "($first, $second)"
    }

    operator fun component1(): A = first

    operator fun component2(): B = second
}
