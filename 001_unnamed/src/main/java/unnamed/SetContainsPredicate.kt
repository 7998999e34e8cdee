/*
 * Predicate that is true when a release-space item's local record mediaId is in the given set.
 */
package unnamed

internal class SetContainsPredicate(private val predicate: Set<*>) : (ReleaseSpaceMediaItem) -> Boolean {
    override fun invoke(param: ReleaseSpaceMediaItem): Boolean {
        return param.localRecord.mediaId in predicate
    }
}
