/*
 * Selects work that requires an unmetered network, or a temporarily unmetered one on Android 11
 * and later. Its state check returns true when the network is disconnected or metered.
 */
package unnamed

import android.os.Build

class NetworkUnmeteredController(tracker: NetworkStateTracker) : TrackerFilter<NetworkState>(tracker) {
	val limit: Int = 7

	override fun count(): Int = limit

	override fun matchesFilter(workSpec: WorkSpec): Boolean {
		val type = workSpec.constraints.requiredNetworkType
		return type == NetworkType.UNMETERED ||
				(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && type == NetworkType.TEMPORARILY_UNMETERED)
	}

	override fun isStateSatisfied(state: NetworkState): Boolean =
		!state.isConnected || state.isMetered
}
