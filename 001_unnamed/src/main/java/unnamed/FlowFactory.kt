package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/** Hot event flows for view models and screens. */
object FlowFactory {

    /** An event flow that replays nothing and has no extra buffer: emit waits for the collectors. */
    fun <T> createFlow(): MutableSharedFlow<T> = MutableSharedFlow()

    /** An event flow replaying [replay] events, with room for [extraBufferCapacity] more before emit waits. */
    @JvmName("createOf")
    fun <T> create(replay: Int = 0, extraBufferCapacity: Int = 0): MutableSharedFlow<T> =
        MutableSharedFlow(replay, extraBufferCapacity)

    /** As [create], for events of any type. */
    fun create(replay: Int, extraBufferCapacity: Int): MutableSharedFlow<Any?> =
        MutableSharedFlow(replay, extraBufferCapacity)

    fun <T> bufferAnyEdit(replay: Int, extraBufferCapacity: Int): MutableSharedFlow<T> =
        MutableSharedFlow(replay, extraBufferCapacity)
}
