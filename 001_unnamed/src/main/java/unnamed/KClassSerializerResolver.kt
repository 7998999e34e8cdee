/*
 * Maps a KClass to a nullable serializer. It uses the class's built-in serializer if there is one,
 * else a PolymorphicSerializer when the class is polymorphic, else null.
 */
package unnamed

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable

class KClassSerializerResolver : Function1<KClass<*>, KSerializer<Any?>?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(clazz: KClass<*>): KSerializer<Any?>? {
        val result = clazz.builtinSerializer() ?: if (clazz.isPolymorphicClass) {
            PolymorphicSerializer(clazz as KClass<Any>)
        } else {
            null
        }
        // nullable lets the returned serializer also handle null values; a null result stays null.
        return (result as KSerializer<Any>?)?.nullable
    }
}
