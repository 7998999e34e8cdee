/*
 * Read-only map that returns a new map from putEntry and also offers a builder.
 */
package unnamed

interface PersistentStateMap
    : Map<Any?, Any?>, LocalValueMap {
    fun putEntry(key: androidx.compose.runtime.b, changeKey: ChangeKey): PersistentMap

    fun builder(): PersistentMap.Builder
}
