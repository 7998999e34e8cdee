/*
 * Filters tracked work by network state. Only work specs that require a NOT_ROAMING network are
 * selected, and a network state matches when the device is disconnected or not flagged as not
 * roaming.
 */
package unnamed

class NetworkNotRoamingController(tracker: NetworkStateTracker) : TrackerFilter<NetworkState>(tracker) {
    val requiredNetworkType = 7

    override fun count(): Int {
        return requiredNetworkType
    }

    override fun matchesFilter(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun matchesItem(value: NetworkState): Boolean {
        return value.isConnected.not() || value.isNotRoaming.not()
    }

    companion object {
        init {
            WorkLogger.tagWithPrefix("NetworkNotRoamingCtrlr")
        }
    }
}
