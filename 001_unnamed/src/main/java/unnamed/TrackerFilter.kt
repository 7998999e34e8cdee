/*
 * Abstract filter bound to a StateTracker; subclasses supply a count and match work entries and
 * items.
 */
package unnamed

abstract class TrackerFilter<T>(val tracker: StateTracker<T>) {
    abstract fun count(): Int

    abstract fun matchesFilter(workEntry: WorkEntry): Boolean

    abstract fun matchesItem(item: T): Boolean
}
