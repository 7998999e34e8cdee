/*
 * Pairs a media URL with its metadata string as a value. Two instances are equal exactly when both
 * strings match, and hashCode combines the same two strings.
 */
package unnamed

class DlnaMediaInfo(
    val url: String,
    val metadata: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DlnaMediaInfo) return false
        if (url != other.url) return false
        if (metadata != other.metadata) return false
        return true
    }

    override fun hashCode(): Int {
        return 31 * url.hashCode() + metadata.hashCode()
    }

    override fun toString(): String {
        return "TrimMediaInfo(url=$url, metadata=$metadata)"
    }
}
