/*
 * Wraps one of two behaviours behind Function1, chosen by the constructor: membership filtering of
 * media items, or delivering a Boolean result to a callback. invoke casts its input to match, so
 * the wrong input type throws ClassCastException.
 */
package unnamed

// kind 为 0 时按集合过滤条目；否则把 Result 结果交给回调，失败时回调 false
class SelectionCallbackWrapper : Function1<Any?, Any?> {
    private val kind: Int
    private val target: Any

    constructor(callback: (Boolean) -> Unit) {
        kind = 1
        target = callback
    }

    /**
     * Only values is kept; filterSet is not stored.
     */
    constructor(filterSet: FilterSet, values: Set<String>) {
        kind = 0
        target = values
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val values = target as Set<String>
                FilterSet.matches(input as ReleaseSpaceMediaItem, values)
            }
            else -> {
                val callback = target as (Boolean) -> Unit
                callback((input as Result<Boolean>).getOrDefault(false))
                // The callback branch always yields Unit, not the Boolean.
                Unit
            }
        }
    }
}
