/*
 * Receives global events through the Pigeon API and sends each one out twice. First it goes to
 * every registered Flutter messenger on the receiver channel, then to the native listeners
 * registered under the event's key. Both collections are copied before the loop, so adding or
 * removing a receiver or listener during delivery only affects later events. `instance` and
 * `getInstance` both return the singleton itself.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MessageCodec

object GlobalEventBus : PigeonGlobalEventApi {
    var eventReceiver: MessageChannelHolder? = null

    val receivers: MutableList<MessageChannelHolder> by lazy { ArrayList() }

    /** Native listeners by event key. */
    val eventListeners: MutableMap<String, ArrayList<EventListener2>> by lazy { HashMap() }

    @get:JvmName("instance")
    val instance: GlobalEventBus
        get() = this

    fun getInstance(): GlobalEventBus = this

    @Suppress("UNCHECKED_CAST")
    override fun onGlobalEvent(event: GlobalEvent) {
        for (fp in receivers.toList()) {
            val channelName = StringUtil2.concat(
                "dev.flutter.pigeon.trim_base_plugin.GlobalEventBusReceiver.onReceive",
                ""
            );
            // A new channel is built for each holder, and the send passes a null reply handler, so
            // no reply is awaited.
            val channel = BasicMessageChannel<Any?>(
                fp.messenger,
                channelName,
                MessageChannelHolder.codec().value
            )
            channel.send(wrapResult(event), null)
        }

        // When no listeners are registered for the key, native delivery is skipped.
        val list = eventListeners[event.eventKey]?.toList()
        if (list != null) {
            val size = list.size
            var i = 0
            while (i < size) {
                val listener = list[i]
                i++
                listener.onEvent(event)
            }
        }
    }

    interface EventListener2 {
        fun onEvent(event: GlobalEvent)
    }
}
