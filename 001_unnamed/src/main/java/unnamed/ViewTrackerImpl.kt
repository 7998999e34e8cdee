/*
 * Holds a WindowInfoTrackerImpl together with its own new TrackerState.
 */
package unnamed

internal class ViewTrackerImpl(
    internal val tracker: WindowInfoTrackerImpl
) : WindowTrackerHolder {
    internal val store: TrackerState = TrackerState()
}
