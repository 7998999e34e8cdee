/*
 * Collects serializer registrations by class and turns them into a PolymorphicSerializersModule.
 * Plain serializers and factory lambdas are both wrapped as SerializerProvider and stored through
 * registerProvider. build hands every map plus the hasPolymorphic flag to the module.
 */
package unnamed

import kotlin.reflect.KClass

public class SerializerRegistryBuilder {
    public var hasPolymorphic: Boolean = false
        private set

    private val serializers: HashMap<KClass<*>, SerializerProvider> = HashMap()
    private val polymorphicProviders: HashMap<KClass<*>, Any> = HashMap()
    private val contextualProviders: HashMap<KClass<*>, Any> = HashMap()
    private val defaultProviders: HashMap<KClass<*>, Any> = HashMap()
    private val contextualDefaults: HashMap<KClass<*>, Any> = HashMap()

    public fun <T : Any> registerSerializerProvider(kClass: KClass<T>, provider: (List<ValueSerializer<*>>) -> ValueSerializer<*>) {
        registerProvider(kClass, SerializerProvider.Factory(provider))
    }

    public fun <T : Any> registerSerializer(kClass: KClass<T>, serializer: ValueSerializer<T>) {
        registerProvider(kClass, SerializerProvider.Serializer(serializer))
    }

    public fun registerProvider(forClass: KClass<*>, provider: SerializerProvider) {
        val existing = serializers[forClass]
        // A second registration for a class is accepted only with an equal provider, so repeating
        // an identical registration is harmless while a conflicting one throws.
        if (existing != null && existing != provider) {
            throw MessageArgumentException("Contextual serializer or serializer provider for $forClass already registered in this module")
        }
        serializers[forClass] = provider
        // The flag only ever turns on: once any polymorphic class is registered it stays true.
        if (forClass.isPolymorphic()) {
            hasPolymorphic = true
        }
    }

    public fun build(): PolymorphicSerializersModule {
        return PolymorphicSerializersModule(serializers, polymorphicProviders, contextualProviders, defaultProviders, contextualDefaults, hasPolymorphic)
    }
}
