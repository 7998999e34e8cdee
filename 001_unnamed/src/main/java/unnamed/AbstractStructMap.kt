/*
 * Provides the entries, keys, values and size of a mutable map from the StructMap it is cast to. A
 * new view object is built each time one of these properties is read.
 */
package unnamed

/**
 * 由 [StructMap] 提供数据的可变Map基类，条目、键和值均为其视图
 */
@Suppress("UNCHECKED_CAST")
abstract class AbstractStructMap<K : Any, V : Any> : AbstractMutableMap<K, V>() {

    /**
     * Each getter casts this to StructMap, so a subclass that is not one throws ClassCastException
     * on first use.
     */
    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = EntrySetView(this as StructMap<K, V>)

    final override val keys: MutableSet<K>
        get() = KeySetView(this as StructMap<K, V>)

    final override val size: Int
        get() = (this as StructMap<K, V>).entryCount

    final override val values: MutableCollection<V>
        get() = ValuesView(this as StructMap<K, V>)
}
