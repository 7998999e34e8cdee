package unnamed

/**
 * An action paired with an optional label.
 *
 * @param label optional human readable label for the action.
 * @param action the function invoked to perform the action.
 */
class AccessibilityAction<T : Function<Boolean>>(
    val label: String?,
    val action: T?
) {
    /**
     * The type argument is erased and not compared; label and action decide equality, and two
     * nulls are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is AccessibilityAction<*>) return false
        if (this.label != other.label) return false
        if (this.action != other.action) return false
        return true
    }

    /**
     * Uses the same two fields as equals, with null counted as 0.
     */
    override fun hashCode(): Int {
        var result = label?.hashCode() ?: 0
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AccessibilityAction(label=$label, action=$action)"
    }
}
