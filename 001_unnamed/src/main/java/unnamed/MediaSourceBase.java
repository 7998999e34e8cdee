/*
 * Abstract base whose subclasses supply session, callback, open and message handling, while it
 * holds a listener and a callback handle.
 */
package unnamed;

public abstract class MediaSourceBase {
    public BandwidthMeterSource callbackHandle;

    public SelectorListener session;

     public abstract void setSession(SelectionParameters session);

     public abstract SelectionParameters createSession();

     public abstract void setCallback(PlaybackAttributes callback);

     /**
      * Declared to throw SelectionException, so callers of open must handle it.
      */
     public abstract SelectionResult open(RendererCapability[] renderers, TrackGroupArray trackGroups, MediaSourceApi.PeriodId id, MediaTimeline allocator) throws SelectionException;

     public abstract void handleMessage(Object message);

    /**
     * Clears only the two fields held here and calls no abstract method.
     */
    public void release() {
        this.session = null;
        this.callbackHandle = null;
    }

}
