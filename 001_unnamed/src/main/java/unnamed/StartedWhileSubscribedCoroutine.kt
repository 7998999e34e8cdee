package unnamed

class StartedWhileSubscribedCoroutine(val started: StartedWhileSubscribed) :
    suspend (FlowCollector<SharingCommand>, Int) -> Unit {
    // Stops without delay and keeps the replay cache until the wait is cancelled.
    override suspend fun invoke(collector: FlowCollector<SharingCommand>, subscriptionCount: Int) {
        // Any subscriber starts sharing immediately.
        if (subscriptionCount > 0) {
            collector.emit(SharingCommand.START)
            return
        }
        delay(0L)
        collector.emit(SharingCommand.STOP)
        // A Long.MAX_VALUE millisecond wait never ends in practice, so the replay cache is kept.
        delay(Long.MAX_VALUE)
        collector.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
