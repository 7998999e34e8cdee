/*
 * Predicate over map entries that accepts an entry only when its command's participantId equals
 * feedbackKey and its type is FeedbackType.FEEDBACK.
 */
package unnamed

class FeedbackEntryFilter(private val feedbackKey: String) :
    Function1<Map.Entry<*, PlaybackCoordinatorCommand>, Boolean> {
    override fun invoke(entry: Map.Entry<*, PlaybackCoordinatorCommand>): Boolean {
        val value = entry.value
        return value.participantId == feedbackKey && value.type == FeedbackType.FEEDBACK
    }
}
