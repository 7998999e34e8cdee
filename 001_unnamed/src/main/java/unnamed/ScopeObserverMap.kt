/*
 * Links invalidation scopes to observed keys in two maps: scopesByKey maps a scope to one key or a
 * list of keys, and observersByScope maps a key to observers. removeScope drops the scope's entry
 * and, under each of its keys, removes observers whose scope is that same instance.
 */
package unnamed

internal class ScopeObserverMap {

    val observersByScope = ObjectHashMap<Any, Any>()

    val scopesByKey = ObjectHashMap<Any, Any>()

    fun removeScope(scope: InvalidationScope) {
        val removed = scopesByKey.remove(scope)
        if (removed != null) {
            // A key maps either to a single value or to a list of values
            if (removed is MutableEntryList<*>) {
                val list = removed as EntryList<*>
                val content = list.content
                val count = list.size
                for (i in 0 until count) {
                    MultiValueMaps.removeValueIf(observersByScope, content[i] as ObservedKey) { observer: InvalidationObserver ->
                        observer.scope === scope
                    }
                }
            } else {
                MultiValueMaps.removeValueIf(observersByScope, removed as ObservedKey) { observer: InvalidationObserver ->
                    observer.scope === scope
                }
            }
        }
    }
}
