package unnamed

/**
 * Back on the folder page leaves select mode first; outside it the press goes on to the activity.
 * The kind is the compiled lambda's index (the folder page registers kind 1).
 */
class FragmentCallback(
    private val fragment: PhotoDirViewFragment,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        if (!fragment.isSelectMode) return false
        fragment.exitSelectMode()
        return true
    }
}
