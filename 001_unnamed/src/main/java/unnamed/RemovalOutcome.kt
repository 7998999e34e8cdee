package unnamed

/** What removing photos from the viewer left to show: nothing changed, nothing left, or the photo to show next. */
sealed class RemovalOutcome {
    object Unchanged : RemovalOutcome()

    object AllRemoved : RemovalOutcome()

    /** The shown photo stays; it is now at [index]. */
    data class CurrentKept(val photoId: Long, val index: Int) : RemovalOutcome()

    /** The shown photo went; [photoId] at [index] is shown instead. */
    data class CurrentRemoved(val photoId: Long, val index: Int) : RemovalOutcome()
}
