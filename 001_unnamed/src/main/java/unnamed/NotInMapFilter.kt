/*
 * A predicate object for filtering commands whose id is not yet in commandsById.
 */
package unnamed

/** 判断命令 id 是否不在 coordinator 的映射中。 */
class NotInMapFilter(private val tickets: PlaybackInterruptionCoordinator) : Function1<PlaybackCoordinatorCommand, Boolean> {
    override fun invoke(command: PlaybackCoordinatorCommand): Boolean = command.id !in tickets.commandsById
}
