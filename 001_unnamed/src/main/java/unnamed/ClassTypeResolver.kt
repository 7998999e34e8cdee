/*
 * Resolves a serializer for a class from its type arguments, using serializers looked up for those
 * arguments.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * 根据类型参数为指定类解析序列化器
 */
class ClassTypeResolver : (clazz: KClass<*>, types: List<KType>) ->
KSerializer<*>? {
    /**
     * The !! throws a NullPointerException if the default lookup returns null for the type list.
     */
    override fun invoke(clazz: KClass<*>, types: List<KType>): KSerializer<*>? =
        clazz.serializerForTypeArgsOrNull(
            SerializerLookup.DEFAULT.typeSerializersOrNull(types, true)!!,
            SwitchInitializer(types, 1)
        )

}
