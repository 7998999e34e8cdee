/*
 * Two-level cache of serializers: first keyed by the class's Java class, then by its type
 * arguments wrapped in KeyProvider. The Result of compute is stored, so a failure is cached and
 * returned again rather than recomputed.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType

class SerializerCache<T : Any>(
    val compute: (KClass<Any>, List<KType>) -> ValueSerializer<T>,
) : TypeLookup<T> {
    private val cache: ConcurrentHashMap<Class<*>, ClassCache<T>> = ConcurrentHashMap()

    override fun createInstance(key: KClass<Any>, types: ArrayList<KType>): Result<ValueSerializer<T>?> {
        val classCache = cache.getOrPut(key.java) {
            ClassCache()
        }
        val typeKeys = types.map { KeyProvider(it) }
        return classCache.byTypeArguments.getOrPut(typeKeys) {
            ResultHolder(runCatching { compute(key, types) })
        }.result
    }
}
