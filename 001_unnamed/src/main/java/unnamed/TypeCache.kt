/*
 * Memoizes compute per class and type-argument list. Each class gets a holder whose map is keyed
 * by the wrapped types, and a Result holding the value or the thrown exception is stored on first
 * lookup and reused afterwards.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeCache<T>(
    val compute: (KClass<Any>, List<KType>) -> DualSource<T>
) : TypeLookup<T> {
    val cache = PerClassInstanceCache<TypeArgsCache<T>>()

    override fun createInstance(key: KClass<Any>, types: ArrayList<KType>): Result<DualSource<T>> {
        val holder = cache[key.java]
        val entry = holder.reference.get() ?: holder.getOrCreate { TypeArgsCache<T>() }
        val list = types.map { TypeKey(it) }
        val result = entry.values.getOrPut(list) {
            runCatching { compute(key, types) }
        }
        return result
    }
}
