/*
 * Merges re-queried observations with the held observations and writes the result with the stored
 * timestamp, mode and notify flag.
 */
package unnamed

class RequeryObservationsCallback(private val mode: Int, private val timestamp: Long, private val writer: ObserverContext, tag: String?, private val observations: LinkedHashMap<*, *>, private val notifyFlag: Boolean) : (Map<*, *>) -> Unit {

    override fun invoke(requeryObservations: Map<*, *>) {
        val mergeData = MapUtils.merge(observations, requeryObservations)
        // This unchecked cast throws if merge returns something that is not a LinkedHashMap.
        writer.write(timestamp, mode, notifyFlag, mergeData as LinkedHashMap<String, Any?>)
    }
}
