package unnamed

/** A changed URI whose last change is older than the 2 s window no longer counts as recent. */
class StaleUriEntryPredicate(private val now: Long) : (MutableMap.MutableEntry<String, Long>) -> Boolean {
    override fun invoke(entry: MutableMap.MutableEntry<String, Long>): Boolean = now - entry.value > 2000L
}
