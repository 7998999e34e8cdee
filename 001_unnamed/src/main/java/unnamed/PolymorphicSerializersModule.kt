/*
 * Holds class-keyed tables of contextual and polymorphic serializers and answers lookups from
 * them. Lookups come in three kinds: by class with type-argument serializers, by base class and
 * value, and by base class and name. The value and name lookups try an exact table entry first,
 * then fall back to the base class's default provider.
 */
package unnamed

import kotlin.reflect.KClass

class PolymorphicSerializersModule(
    val class2ContextualFactory: Map<KClass<*>, aK>,
    val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, SA0<*>>>,
    val polyBase2DefaultSerializerProvider: Map<KClass<*>, Function1<*, eQ1<*>>>,
    polyBase2NamedSerializers: Map<KClass<*>, Map<String, SA0<*>>>,
    val polyBase2DefaultDeserializerProvider: Map<KClass<*>, Function1<String?, tW<*>?>>,
    val allowNulls: Boolean
) : Ir(2) {
    val namedSerializers = polyBase2NamedSerializers
    
    override fun f(): Boolean {
        return allowNulls
    }
    
    override fun <T : Any> e(kClass: KClass<T>, typeArgumentsSerializers: List<SA0<*>>): SA0<T>? {
        val factory = class2ContextualFactory[kClass]
        // Returns null when no factory is registered for kClass, or when the factory's result is
        // not an SA0.
        return if (factory != null) factory.a(typeArgumentsSerializers) as? SA0<T> else null
    }
    
    public override fun <T : Any> h(baseClass: KClass<in T>, value: T): eQ1<T>? {
        // A value that is not an instance of baseClass never gets a serializer, even when a
        // default provider exists.
        if (!baseClass.isInstance(value)) return null
        
        // The key is the exact runtime class of value, so a subclass of a registered class falls
        // through to the default provider.
        val serializer = polyBase2Serializers[baseClass]?.get(value::class) as? eQ1<T>
        if (serializer != null) return serializer
        
        val defaultProvider = polyBase2DefaultSerializerProvider[baseClass] as? Function1<T, eQ1<T>>
        return if (defaultProvider != null) defaultProvider.invoke(value) else null
    }
    
    public override fun g(
        s: String?,
        baseClass: KClass<*>
    ): tW<*>? {
        // A null name is still looked up as a key. On a miss, the default provider is called with
        // that same name.
        val namedSerializer = namedSerializers[baseClass]?.get(s) as? SA0<*>
        if (namedSerializer != null) return namedSerializer
        
        val defaultProvider = polyBase2DefaultDeserializerProvider[baseClass] as? Function1<String?, tW<*>?>
        return if (defaultProvider != null) defaultProvider.invoke(s) else null
    }
}
