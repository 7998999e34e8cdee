package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

object GlobalEventBus : PigeonGlobalEventApi {
    var eventReceiver: MessageChannelHolder? = null

    /**
     * Both collections are created lazily on first access.
     */
    private val receivers = LazyFactory.create(ReceiverListProvider())

    private val eventCallbacks = LazyFactory.create(EventCallbackProvider(1));

    @Suppress("UNCHECKED_CAST")
    fun getEventCallbacks(): Map<Any?, Any?> {
        return eventCallbacks.value as Map<Any?, Any?>
    }

    @Suppress("UNCHECKED_CAST")
    fun getReceivers(): List<MessageChannelHolder> {
        return this.receivers.value as List<MessageChannelHolder>
    }

    @Suppress("UNCHECKED_CAST")
    override fun onGlobalEvent(event: GlobalEvent) {
        // Each registered receiver gets its own channel and send. The channel name has an empty
        // suffix appended.
        for (fp in getReceivers()) {
            val reply = ReceiveReplyCallback();
            val channelName = StringUtil2.concat(
                "dev.flutter.pigeon.trim_base_plugin.GlobalEventBusReceiver.onReceive",
                ""
            );
            val channel = BasicMessageChannel<Any?>(
                fp.messenger,
                channelName,
                MessageChannelHolder.codec().value as MessageCodec<Any?>
            )
            channel.send(Pigeon.wrapResult(event), ChannelReply(reply, channelName))
        }

        // Local listeners are looked up by eventKey; a missing list means none are called.
        val list = getEventCallbacks()[event.eventKey] as ArrayList<*>?
        if (list != null) {
            // Size is read once, so listeners appended during dispatch are not called this round.
            val size = list.size
            var i = 0
            while (i < size) {
                val listener = list[i]
                i++
                (listener as EventListener).onEvent(event)
            }
        }
    }

    interface EventListener {
        fun onEvent(event: GlobalEvent)
    }
}
