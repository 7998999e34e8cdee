/*
 * Delegates to collectIds for the given group and optional target id.
 */
package unnamed

internal suspend fun SimilarPhotoGroupViewModel.collectLocalDeleteIds(groupId: String, targetId: Int?): Any? {
    return collectIds(groupId, targetId)
}
