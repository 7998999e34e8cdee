/*
 * Matches work specs that require a metered network, and tracker values that are false, and
 * reports a count of 9.
 */
package unnamed

class ConstraintController(tracker: ConstraintTracker<Boolean>) : TrackerFilter<Boolean>(tracker) {

    override val count: Int = 9

    override fun matchesFilter(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.isNetworkMetered
    }

    override fun matchesItem(item: Boolean): Boolean {
        return !item
    }
}
