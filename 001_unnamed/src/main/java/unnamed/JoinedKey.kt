/*
 * Value key made of an Int and any object, equal only when both parts are equal.
 */
package unnamed

class JoinedKey(
    val right: Any?,
    val left: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JoinedKey) return false
        return left == other.left && right == other.right
    }

    // Enum values hash by their ordinal
    override fun hashCode(): Int {
        val rightHash = when (right) {
            is Enum<*> -> right.ordinal
            null -> 0
            else -> right.hashCode()
        }
        // Example: left 2 with an enum of ordinal 3 hashes to 2*31+3 = 65; a null right adds 0.
        return left.hashCode() * 31 + rightHash
    }

    override fun toString(): String = "JoinedKey(left=$left, right=$right)"
}
