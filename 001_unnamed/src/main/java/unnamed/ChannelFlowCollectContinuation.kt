package unnamed

class ChannelFlowCollectContinuation<T>(@field:JvmField private val flow: FlowCollector<T>, @field:JvmField private val channelFlow: ChannelFlow<T>) {

    suspend fun collect(scope: CoroutineScope) {
        // Emit everything the channel flow produces in this scope, consuming the channel
        val channel = channelFlow.produceImpl(scope)
        he0.a(flow, channel, true)
    }
}
