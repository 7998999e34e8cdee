package unnamed

/** Records the dismisses of the Flutter bottom-sheet pages in the app's log. */
object DialogTracker {
    private const val TAG = "DialogTracker"

    fun trackDismiss() {
        TrimLogger.info(TAG, "flutter dialog dismissed by a tap outside")
    }
}
