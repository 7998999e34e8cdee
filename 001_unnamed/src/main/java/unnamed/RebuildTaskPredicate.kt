/*
 * Matches map entries whose command belongs to the target participant, and also rejects REBUILD
 * commands when excludeRebuild is true. For example, same participant, type REBUILD and
 * excludeRebuild true gives false.
 */
package unnamed

internal class RebuildTaskPredicate(
    private val rebuildTarget: RebuildTarget,
    private val excludeRebuild: Boolean
) : (Map.Entry<*, *>) -> Boolean {
    override operator fun invoke(entry: Map.Entry<*, *>): Boolean {
        val coroutineCommand = entry.value as PlaybackCoordinatorCommand
        return coroutineCommand.participantId == rebuildTarget.participantId &&
                (!excludeRebuild || coroutineCommand.type != FeedbackType.REBUILD)
    }

}
