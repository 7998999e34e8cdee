/*
 * A producer that runs saved content on the composer with a saved slot frame and a restoring cache
 * provider swapped in. Afterwards it puts back the composer's previous frame, pending indices,
 * pending scopes and cache provider. The invalidation-request flag is cleared while the content
 * runs and restored afterwards.
 */
package unnamed;

public final class StateRestoreAction implements Producer {
    public final CacheProvider restoringCacheProvider;
    public final SlotFrame savedFrame;
    public final SavedContentState savedState;
    public final ComposeHost composer;

    public StateRestoreAction(ComposeHost composer, CacheProvider restoringCacheProvider, SlotFrame savedFrame, SavedContentState savedState) {
        this.composer = composer;
        this.restoringCacheProvider = restoringCacheProvider;
        this.savedFrame = savedFrame;
        this.savedState = savedState;
    }

    @Override
    public final Object invoke() {
        ComposeHost host = this.composer;
        RecomposeTracker tracker = host.tracker;
        CacheProvider previousProvider = tracker.cacheProvider;
        tracker.cacheProvider = this.restoringCacheProvider;
        SlotFrame previousFrame = host.frame;
        int[] previousIndices = host.pendingIndices;
        ScopeSet<ScopeEntry> previousScopes = host.pendingScopes;
        // The caller's pending indices and scopes are cleared so the saved content runs without
        // them; the outer finally puts them back.
        host.pendingIndices = null;
        host.pendingScopes = null;
        try {
            host.frame = this.savedFrame;
            boolean wasRequested = tracker.invalidationsRequested;
            try {
                // The inner finally restores the invalidation flag even if the content throws. The
                // outer finally then restores the frame, the pending state and the provider.
                tracker.invalidationsRequested = false;
                host.invokeContent(this.savedState.content, this.savedState.argument, this.savedState.scope);
            } finally {
                tracker.invalidationsRequested = wasRequested;
            }
            UnitValue unit = UnitValue.VALUE;
        } finally {
            host.frame = previousFrame;
            host.pendingIndices = previousIndices;
            host.pendingScopes = previousScopes;
            tracker.cacheProvider = previousProvider;
        }
        // The result carries no data; it is the shared unit value.
        return UnitValue.VALUE;
    }
}
