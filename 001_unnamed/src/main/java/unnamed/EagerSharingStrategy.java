/*
 * Marker object whose only behaviour is a fixed toString naming eager sharing.
 */
package unnamed;

public final class EagerSharingStrategy {
    @Override
    public final String toString() {
        return "SharingStarted.Eagerly";
    }
}
