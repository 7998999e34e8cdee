package unnamed

/** A notification's content, built into the text the notifier shows. */
class NotifyPayload(private val text: String) {
    fun build(): String = text
}
