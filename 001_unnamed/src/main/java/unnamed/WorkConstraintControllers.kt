/*
 * Decides whether a work spec may run by checking it against a fixed list of seven controllers,
 * each bound to one tracker from the given ConstraintTrackers. Every controller that applies to
 * the spec and matches its tracker's current count is collected, named in a debug log, and makes
 * the result false.
 */
package unnamed

/**
 * Holds the constraint controllers and checks a work spec against them.
 */
class WorkConstraintControllers(trackers: ConstraintTrackers) {
    private val controllers: List<TrackerFilter<*>> =
        listOf(
            UnmeteredNetworkController(trackers.batteryChargingTracker),
            ConstraintTrackingController(trackers.batteryNotLowTracker),
            ConstraintController(trackers.storageNotLowTracker),
            NetworkConnectedController(trackers.networkStateTracker),
            NetworkUnmeteredController(trackers.networkStateTracker),
            NetworkNotRoamingController(trackers.networkStateTracker),
            NetworkMeteredConstraintController(trackers.networkStateTracker),
        )

    /**
     * Determines whether no controller currently constrains the work.
     *
     * @param workSpec the work to check
     * @return `true` if unconstrained
     */
    fun isUnconstrained(workSpec: WorkSpec): Boolean {
        val failedConstraints: MutableList<TrackerFilter<*>> = ArrayList()
        // A controller fails the spec only when its filter applies and matchesItem holds for its
        // tracker's count; && skips the second check for controllers that don't apply.
        for (TrackerFilter in controllers) {
            @Suppress("UNCHECKED_CAST")
            if (TrackerFilter.matchesFilter(workSpec) &&
                (TrackerFilter as TrackerFilter<Any?>).matchesItem(TrackerFilter.tracker.count())
            ) {
                failedConstraints.add(TrackerFilter)
            }
        }
        if (failedConstraints.isNotEmpty()) {
            Logger.get().debug(
                TAG,
                "Work " + workSpec.id +
                    " constrained by " +
                    failedConstraints.joinToString { tracker ->
                        tracker.javaClass.simpleName
                    },
            )
        }
        // True only when no controller was collected above.
        return failedConstraints.isEmpty()
    }
}
