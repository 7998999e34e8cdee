/*
 * Matches work that requires a CONNECTED network against connectivity states in which that network
 * is not usable.
 */
package unnamed

import android.os.Build

class NetworkConnectedController(
    tracker: StateTracker<ConnectivityState>
) : TrackerFilter<ConnectivityState>(tracker) {
    override fun count(): Int {
        return limit
    }

    override fun matchesFilter(workSpec: WorkDefinition): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkRequirement.CONNECTED
    }

    override fun matchesItem(item: ConnectivityState): Boolean {
        val state = item
        // From API 26 on, a connected but unvalidated state also matches.
        return if (Build.VERSION.SDK_INT >= 26) {
            !state.isConnected || !state.isValidated
        } else {
            !state.isConnected
        }
    }

    private val limit: Int = 7
}
