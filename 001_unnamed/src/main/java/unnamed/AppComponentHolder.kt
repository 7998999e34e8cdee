package unnamed

class AppComponentHolder(
    config: HolderConfig?,
    options: HolderOptions?
) : AppComponent.Holder {

    val appScope: FontCacheScope = EmptyHolder.EMPTY
    val stateStore: StateStore = StateStore()
    val eventBus: EventBus

    init {
        // The scope built from the shared context is not kept.
        ScopeFactory.create(
            StateStore.scope.plus(BackgroundContext.element).plus(ContextExtras.element).plus(ScopeJob(null))
        )
        // Assigned before this holder is passed to FontLoadLambda, so that call sees every field
        // set.
        eventBus = EventBus()
        FontLoadLambda(this)
    }

}
