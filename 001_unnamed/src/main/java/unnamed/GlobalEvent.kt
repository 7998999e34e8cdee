/*
 * An event identified by its key, with an optional map whose values may be null.
 */
package unnamed

data class GlobalEvent(
    val eventKey: String,
    val data: Map<String, Any?>?
)
