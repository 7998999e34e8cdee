/*
 * Wraps a single string key in a type compared by content.
 */
package unnamed

data class OpaqueKey(val key: String)
