package unnamed

class StateHandler : Function1<StateContainer.State, Unit> {
    /**
     * Every state is forwarded to StateUpdater.update, with nothing filtered here.
     */
    override fun invoke(state: StateContainer.State) {
        StateUpdater.update(state)
    }
}
