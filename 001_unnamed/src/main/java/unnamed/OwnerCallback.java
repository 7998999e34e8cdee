/*
 * Holds the TrackProvider passed in once, as a Callback2.
 */
package unnamed;

public final class OwnerCallback implements Callbacks.Callback2 {
    public final TrackProvider owner;

    public OwnerCallback(TrackProvider trackProvider) {
        this.owner = trackProvider;
    }
}
