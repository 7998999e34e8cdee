/*
 * Builds one lookup table from Kotlin classes to their serializer objects, filled once when the
 * object is first used. The init block registers the string, character, number, boolean, array,
 * Unit and Nothing serializers without condition. It then tries each optional type in its own
 * guard, and only after that builds the table and assigns it to serializersByClass.
 */
package unnamed

import kotlin.reflect.KClass

public object BuiltinSerializers {
    /**
     * Assigned exactly once, at the end of init, so readers never see a partly filled table.
     * Kotlin runs the init block before the first read.
     */
    public val serializersByClass: SerializerMapBuilder<KClass<*>, Any>

    init {
        // Entries go into a local builder and reach the field only through build(). If init
        // throws, the field is never set.
        val builder = SerializerMapBuilder<KClass<*>, Any>()
        builder.put(String::class, StringSerializer)
        builder.put(Char::class, CharSerializer)
        builder.put(CharArray::class, CharArraySerializer)
        builder.put(Double::class, DoubleSerializer)
        builder.put(DoubleArray::class, DoubleArraySerializer)
        builder.put(Float::class, FloatSerializer)
        builder.put(FloatArray::class, FloatArraySerializer)
        builder.put(Long::class, LongSerializer)
        builder.put(LongArray::class, LongArraySerializer)
        builder.put(UnsignedLong::class, UnsignedLongSerializer)
        builder.put(Int::class, IntSerializer)
        builder.put(IntArray::class, IntArraySerializer)
        builder.put(UnsignedInt::class, UnsignedIntSerializer)
        builder.put(Short::class, ShortSerializer)
        builder.put(ShortArray::class, ShortArraySerializer)
        builder.put(UnsignedShort::class, UnsignedShortSerializer)
        builder.put(Byte::class, ByteSerializer)
        builder.put(ByteArray::class, ByteArraySerializer)
        builder.put(UnsignedByte::class, UnsignedByteSerializer)
        builder.put(Boolean::class, BooleanSerializer)
        builder.put(BooleanArray::class, BooleanArraySerializer)
        builder.put(Unit::class, UnitSerializer)
        builder.put(Nothing::class, NothingSerializer)
        // The following types may be missing at runtime; they are skipped then
        try {
            // Each optional type has its own try, so a missing class skips only that entry and the
            // later registrations still run. Only these two class-loading errors are swallowed;
            // any other exception still escapes init.
            builder.put(TimeDuration::class, TimeDurationSerializer)
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }
        try {
            builder.put(UnsignedLongArray::class, UnsignedLongArraySerializer)
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }
        try {
            builder.put(UnsignedIntArray::class, UnsignedIntArraySerializer)
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }
        try {
            builder.put(UnsignedShortArray::class, UnsignedShortArraySerializer)
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }
        try {
            builder.put(UnsignedByteArray::class, UnsignedByteArraySerializer)
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }
        try {
            builder.put(UuidValue::class, UuidValueSerializer)
        } catch (e: NoClassDefFoundError) {
        } catch (e: ClassNotFoundException) {
        }
        serializersByClass = builder.build()
    }
}
