/*
 * Finds, by reflection, the first generic argument of a superclass that is assignable to a given
 * type, walking up from a class toward a boundary class.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object GenericTypeResolver {
    /**
     * Resolve a specific type parameter of a generic class.
     * For example:
     * If you have: class MyAdapter extends BaseAdapter<ViewHolder>
     * Calling with T = ViewHolder will return ViewHolder::class.java
     */
    fun <T : Any> resolveClassArgument(
        clazz: Class<*>,
        boundaryClass: Class<*>,
        targetSuperType: Class<T>
    ): Class<out T>? {
        var current: Class<*>? = clazz
        // Each level's generic superclass is checked. E.g. for A extends B<String, VH> with target
        // VH, VH's class is returned. The boundary's own superclass is never inspected, and null
        // results if no level matches.
        while (current != null && current != boundaryClass) {
            val result = extractAssignableClass(current.genericSuperclass, targetSuperType)
            if (result != null) return result
            current = current.superclass
        }
        return null
    }

    private fun <T : Any> extractAssignableClass(
        type: Type?,
        target: Class<T>
    ): Class<out T>? {
        if (type !is ParameterizedType) return null
        return type.actualTypeArguments
            .asSequence()
            .mapNotNull { genericType ->
                val candidate = when (genericType) {
                    is Class<*> -> genericType
                    is ParameterizedType -> genericType.rawType as? Class<*>
                    else -> null
                }
                if (candidate != null && target.isAssignableFrom(candidate)) {
                    @Suppress("UNCHECKED_CAST")
                    candidate as Class<out T>
                } else null
            }
            .firstOrNull()
    }
}
