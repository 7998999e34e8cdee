/*
 * Holds string event parameters with an integer priority, compared by value.
 */
package unnamed

data class EventEntity(
    val params: Map<String, String>,
    val priority: Int
)
