package unnamed

/**
 * Holds the display features of a window layout.
 * @param [displayFeatures] A [List] of [WindowDisplayFeature].
 */
public class WindowLayoutInfo2(
    public val displayFeatures: List<WindowDisplayFeature>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The classes must match exactly, so a subclass instance is never equal. Equality and
        // hashCode both depend only on displayFeatures.
        if (other == null || javaClass != other.javaClass) return false
        other as WindowLayoutInfo2

        return displayFeatures == other.displayFeatures
    }

    override fun hashCode(): Int {
        return displayFeatures.hashCode()
    }

    /**
     * Features a and b give "WindowLayoutInfo{ DisplayFeatures[a, b] }".
     */
    override fun toString(): String =
        displayFeatures.joinToString(", ",
            "WindowLayoutInfo{ DisplayFeatures[",
            "] }")
}
