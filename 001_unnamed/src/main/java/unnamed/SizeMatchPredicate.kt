/*
 * Matches a map entry whose PlaybackCoordinatorCommand value has deviceId equal to fn and sequence
 * equal to fs.
 */
package unnamed

class SizeMatchPredicate (
    private val fn : String?,
    private val fs : Long
) : Function1<Map.Entry<*, *>, Boolean> {
    override fun invoke(it: Map.Entry<*, *>): Boolean = (it.value as PlaybackCoordinatorCommand).deviceId == fn && (it.value as PlaybackCoordinatorCommand).sequence == fs
}
