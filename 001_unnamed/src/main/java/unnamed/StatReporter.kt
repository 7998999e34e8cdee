package unnamed

/** Where StatLogger posts its events: the statistics manager's buffer. */
object StatReporter {
    fun post(entity: EventEntity, async: Boolean) = StatisticsManager.log(entity, async)
}
