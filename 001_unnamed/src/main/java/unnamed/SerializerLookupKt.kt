/*
 * Resolves a kotlinx.serialization serializer for a runtime KType, first from caches and then by
 * lookup. The result is wrapped as nullable when the type is marked nullable. Returns null when
 * nothing is found, or when a type argument's serializer cannot be resolved.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlin.reflect.KType

@Suppress("UNCHECKED_CAST")
fun lookupSerializer(module: SerializersModule, type: KType, failOnMissingTypeSerializer: Boolean): KSerializer<Any?>? {
    val rootClass = type.toKClass()
    val isNullable = type.isMarkedNullable
    val typeArguments = type.arguments.map {
        // A star projection has a null type, so it is rejected with an exception.
        it.type ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had ${it.type}")
    }

    // Look in the caches first
    val cachedSerializer: KSerializer<out Any?>? = if (typeArguments.isEmpty()) {
        // An interface with a contextual serializer in the module skips the cache, so the lookup
        // below can reach the module's entry.
        if (rootClass.isInterfaceClass() && module.getContextual(rootClass, emptyList()) != null) {
            null
        } else if (isNullable) {
            nullableSerializerCache.get(rootClass)
        } else {
            serializerCache.get(rootClass)
        }
    } else if (!module.hasInterfaceContextualSerializers) {
        val result = if (!isNullable) {
            parametrizedSerializerCache.get(rootClass, typeArguments)
        } else {
            nullableParametrizedSerializerCache.get(rootClass, typeArguments)
        }
        result.getOrNull()
    } else {
        null
    }
    if (cachedSerializer != null) return cachedSerializer as KSerializer<Any?>

    // Try to locate serializer in the following order:
    // 1) a built-in or generated serializer for the class
    // 2) a registered contextual serializer
    // 3) a polymorphic serializer for an interface
    val serializer: KSerializer<out Any?>? = if (typeArguments.isEmpty()) {
        rootClass.compiledSerializerOrNull()
            ?: module.getContextual(rootClass, emptyList())
            ?: if (rootClass.isInterfaceClass()) PolymorphicSerializer(rootClass) else null
    } else {
        // Null here means some type argument has no serializer, and the whole lookup then returns
        // null.
        val argumentSerializers = module.serializersForTypeArguments(typeArguments, failOnMissingTypeSerializer)
            ?: return null
        // The lambda supplies the first type argument's classifier on demand.
        rootClass.builtinParametrizedSerializer(argumentSerializers) { typeArguments[0].classifier }
            ?: module.getContextual(rootClass, argumentSerializers)
            ?: if (rootClass.isInterfaceClass()) PolymorphicSerializer(rootClass) else null
    }
    if (serializer != null) {
        if (isNullable) return serializer.toNullable() as KSerializer<Any?>
        return serializer as KSerializer<Any?>
    }
    return null
}
