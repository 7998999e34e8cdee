package unnamed

/**
 * Kind 0 posts the given [Command] to the dispatcher's handler; any other kind
 * invokes the wrapped function and records the result's ids in [SnapshotRuntime.state].
 */
class DispatchingFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The casts throw ClassCastException if target or arg do not fit kind.
                val dispatcher = target as CommandDispatcher
                val command = arg as Command
                // The command runs later on the handler's thread; invoke returns at once.
                dispatcher.handler.post(CommandRunnable(dispatcher, command))
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val y = (target as Function1<IdSet, IdSetUpdate>).invoke(arg as IdSet)

                // Holding the lock keeps concurrent adds to the shared state from being lost.
                synchronized(SnapshotRuntime.lock) {
                    SnapshotRuntime.state = SnapshotRuntime.state.add(y.ids)
                }
                return y
            }
        }
    }
}
