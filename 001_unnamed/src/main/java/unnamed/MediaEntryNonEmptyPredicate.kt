/*
 * Accepts a candidate key only when its file name is non-empty and its size is positive.
 */
package unnamed

class MediaEntryNonEmptyPredicate :
    Function1<DeleteWithLocalPlanner.DynamicPhotoCandidateKey, Boolean> {
    override fun invoke(it: DeleteWithLocalPlanner.DynamicPhotoCandidateKey): Boolean = it.fileName.length > 0 && it.fileSize > 0
}
