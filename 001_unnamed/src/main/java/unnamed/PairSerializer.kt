/*
 * Serializes a BiValue under the kotlin.Pair descriptor name. It reads first and second when
 * writing and builds a new BiValue from the decoded key and value.
 */
package unnamed

internal class PairSerializer<K, V>(
    keySerializer: SA0<K>,
    valueSerializer: SA0<V>
) : KeyValueSerializer<K, V, BiValue<K, V>>(keySerializer, valueSerializer) {

    override fun getKey(o: Any?) = (o as BiValue<*, *>).first

    override fun getValue(o: Any?) = (o as BiValue<*, *>).second

    val descriptor = serialDescriptorOf("kotlin.Pair",
        emptyArray(), PairSerializerDescriptor(keySerializer, valueSerializer))

    override fun a(): MP1 = descriptor

    override fun createResult(key: K, value: V) = BiValue( key, value )
}
