package unnamed

/**
 * Runs once the output devices have stopped changing for a while: the open route tickets see a
 * stable output and are evaluated again.
 */
class DeferredRouteTask(private val coordinator: PlaybackSessionCoordinator) : Runnable {
    override fun run() {
        coordinator.deferredTask = null
        val stateMachine = coordinator.stateMachine
        synchronized(stateMachine.lock) {
            stateMachine.routeRecoveryTicket?.outputBecameStable = true
            stateMachine.routeTransitionTicket?.outputBecameStable = true
            stateMachine.tryRouteRecovery()
            stateMachine.tryRouteActivation()
        }
        coordinator.notifyState()
    }
}
