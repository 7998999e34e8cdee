/*
 * Checks the metered-network constraint. matchesFilter selects work specs that require a METERED
 * network. matchesItem returns true when the NetworkState is disconnected or, on API 26 and above,
 * unmetered. count returns the fixed id 7.
 */
package unnamed

import android.os.Build

class NetworkMeteredConstraintController(tracker: NetworkMeteredTracker) :
    TrackerFilter<NetworkState>(tracker) {
    private val constraintId: Int

    init {
        this.constraintId = 7
    }

    override fun matchesFilter(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun matchesItem(value: NetworkState): Boolean {
        if (Build.VERSION.SDK_INT >= 26) {
            val isConnected = value.isConnected
            // API 26+: the network must be both connected and metered
            return !isConnected || !value.isMetered
        }
        // < API 26: debug log and only check connected state
        WorkLogger.get().debug(
            TAG,
            "Metered network constraint is not supported before API 26, only checking for connected state."
        )
        // Before API 26, isMetered is never read, so a connected unmetered network counts the same
        // as a metered one.
        return !value.isConnected
    }

    override fun count(): Int {
        return this.constraintId
    }

    companion object {
        val TAG: String

        init {
            TAG = WorkLogger.tagWithPrefix("NetworkMeteredCtrlr")
        }
    }
}
