/*
 * Enqueues the batch in list order, ignoring the callback's code and message, and asks for a send
 * only when the queue is idle.
 */
package unnamed

/**
 * 将埋点事件加入发送队列，队列未在发送时通知发送管理器发送
 */
class EventBatchSender(
    private val eventQueue: EventQueue,
    private val batch: ArrayList<EventEntity>
) : (Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) {
        for (event in batch) {
            eventQueue.enqueue(event)
        }
        if (!eventQueue.isSending()) {
            EventSendManager.notifySend()
        }
    }
}
