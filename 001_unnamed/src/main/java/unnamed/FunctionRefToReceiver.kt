package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference whose receiver must be a SessionCommandBridge, or the cast throws. Each
 * PlaybackCoordinatorCommand is forwarded to its publishEvent.
 */
class FunctionRefToReceiver(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<PlaybackCoordinatorCommand, Any?> {
    public override fun invoke(p0: PlaybackCoordinatorCommand) {
        (this.receiver as SessionCommandBridge).publishEvent(p0)
    }
}
