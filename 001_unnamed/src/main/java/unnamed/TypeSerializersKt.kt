/*
 * Resolves kotlinx.serialization serializers from a KType or KClass within a SerializersModule.
 * serializerForType wraps findSerializer and turns a miss into a SerializationException naming the
 * class. typeArgumentSerializers resolves each type argument, either strictly or returning null on
 * the first miss. createSerializer combines such argument serializers with a standard collection,
 * pair, triple or array classifier, falling back to PlatformSerializers.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlin.jvm.functions.Function0
import kotlin.reflect.KClass
import kotlin.reflect.KType

fun SerializersModule.serializerForType(type: KType): KSerializer<Any> {
    val serializer = findSerializer(this, type, true)
    if (serializer == null) {
        val classifierCls = classifierClass(type)
        // When simpleName is null, as for anonymous classes, a fixed placeholder text goes into
        // the message.
        val simpleName = classifierCls.simpleName ?: "<local class name not available>"
        throw SerializationException(
            "Serializer for class '$simpleName' is not found.\n" +
            "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
        )
    }
    return serializer
}

fun compiledOrBuiltinSerializer(kc: KClass<*>): KSerializer<*>? {
    // PlatformSerializers is tried first; the builtin table is consulted only when it returns
    // null.
    return PlatformSerializers.constructSerializer(kc) ?: BuiltinSerializers.byClass[kc]
}

fun createSerializer(
    kc: KClass<*>,
    serializers: ArrayList<KSerializer<Any?>>,
    elementClassifierIfArray: Function0<KClass<*>>
): KSerializer<*>? {
    // serializers is read by position, one entry per type argument: index 0 for element or key, 1
    // for value or second component, 2 for a Triple's third. The list must be at least that long
    // or indexing throws. Interface types map to concrete ones: Collection and List use ArrayList,
    // Set uses LinkedHashSet and Map uses LinkedHashMap.
    val custom: KSerializer<*>? = when {
        kc == Collection::class || kc == List::class || kc == ArrayList::class -> ArrayListSerializer(serializers[0])
        kc == HashSet::class -> HashSetSerializer(serializers[0])
        kc == Set::class || kc == LinkedHashSet::class -> LinkedHashSetSerializer(serializers[0])
        kc == HashMap::class -> HashMapSerializer(serializers[0], serializers[1])
        kc == Map::class || kc == LinkedHashMap::class -> LinkedHashMapSerializer(serializers[0], serializers[1])
        kc == Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
        kc == Pair::class -> PairSerializer(serializers[0], serializers[1])
        kc == Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
        // elementClassifierIfArray is invoked only for array classes, so callers need not compute
        // an element class otherwise.
        kc.java.isArray -> ArraySerializer(elementClassifierIfArray() as KClass<Any>, serializers[0])
        else -> null
    }
    
    // Classifiers not matched above go to PlatformSerializers with all argument serializers, and
    // the result there may be null.
    return custom ?: PlatformSerializers.constructSerializer(kc, *serializers.toTypedArray())
}

fun SerializersModule.typeArgumentSerializers(
    typeArguments: List<KType>,
    failOnMissing: Boolean
): ArrayList<KSerializer<*>>? {
    // With failOnMissing true, any missing argument throws from serializerForType and a list is
    // always returned. With false, the first missing argument makes the whole result null, for
    // example List<A> with A unresolvable.
    return if (failOnMissing) {
        ArrayList(typeArguments.map { serializerForType(it) })
    } else {
        val list = ArrayList<KSerializer<*>>(typeArguments.size)
        for (arg in typeArguments) {
            val serializer = findSerializer(this, arg, false) ?: return null
            list += serializer
        }
        list
    }
}

@JvmField
val sampleIntervals = arrayOf(2, 5, 10, 20, 30, 60)
