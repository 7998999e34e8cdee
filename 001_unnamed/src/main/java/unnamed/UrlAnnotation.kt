/*
 * Holds no state: every UrlAnnotation equals every other, hash codes depend only on the class, and
 * toString always reports a null url.
 */
package unnamed

class UrlAnnotation {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlAnnotation) return false
        return true
    }

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String = "UrlAnnotation(url=null)"
}
