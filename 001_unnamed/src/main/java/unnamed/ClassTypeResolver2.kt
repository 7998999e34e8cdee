/*
 * Finds a serializer for a class and its type arguments, giving it back wrapped as nullable, or
 * null when none matches.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KType

internal class ClassTypeResolver2 : (KClass<Any>, List<KType>) -> ValueSerializer<Any?>? {

    override fun invoke(clazz: KClass<Any>, types: List<KType>): ValueSerializer<Any?>? {
        // The !! throws NullPointerException if the lookup yields null.
        val serializers = lookupSerializers(DefaultSerialModule, types, true)!!
        val serializer = findParametrizedSerializer(clazz, serializers, TypeArgumentLambda(types, 2))
        if (serializer != null) {
            return asNullable(serializer)
        }
        return null
    }
}
