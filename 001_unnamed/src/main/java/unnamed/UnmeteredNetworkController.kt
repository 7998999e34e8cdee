/*
 * Selects work specs that require an unmetered network; a false tracker value counts as unmet.
 */
package unnamed

internal class UnmeteredNetworkController(tracker: ConstraintsTracker) :
    TrackerFilter<Boolean>(tracker) {
    override val count: Int = 6

    override fun matchesFilter(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.isRequiredUnmetered
    }

    override fun isUnmetValue(value: Boolean) = !value
}
