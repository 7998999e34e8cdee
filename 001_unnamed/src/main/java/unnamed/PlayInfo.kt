/*
 * Holds an optional url and perm pair with value equality over both fields; hashCode uses Kotlin's
 * nullable hashCode, which treats a null field as 0.
 */
package unnamed

class PlayInfo(perm: Long?, url: String?) {
    val url: String? = url
    val perm: Long? = perm

    constructor() : this(null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayInfo) return false
        if (this.url != other.url) return false
        if (this.perm != other.perm) return false
        return true
    }

    override fun hashCode(): Int {
        return 31 * this.url.hashCode() + this.perm.hashCode()
    }

    override fun toString(): String {
        return "FlutterPlayInfo(url=${this.url}, perm=${this.perm})"
    }
}
