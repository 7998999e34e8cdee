/*
 * Formats a map entry as key=value. A key or value that is the map itself, checked by identity,
 * prints as (this Map), so a self-containing map cannot recurse forever.
 */
package unnamed

/**
 * 将映射条目格式化为 key=value，映射自身显示为 (this Map)
 */
class MapEntryStringifier(val map: BaseReadOnlyMap<*, *>) : (Map.Entry<*, *>) -> CharSequence {

    override fun invoke(entry: Map.Entry<*, *>): CharSequence {
        val key = entry.key
        val value = entry.value
        return StringBuilder()
            .append(if (key === map) "(this Map)" else key.toString())
            .append('=')
            .append(if (value !== map) value.toString() else "(this Map)")
            .toString()
    }
}
