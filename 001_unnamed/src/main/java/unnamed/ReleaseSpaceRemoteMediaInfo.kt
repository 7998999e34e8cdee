/*
 * Optional media attributes for release space; every field except isAuthoritative defaults to
 * null.
 */
package unnamed

data class ReleaseSpaceRemoteMediaInfo(
    val category: String? = null,
    val specialType: Int? = null,
    val isLive: Int? = null,
    val isRaw: Boolean? = null,
    val isAuthoritative: Boolean = false,
)
