/*
 * Wraps owner class, property name, descriptor and flags in a MutablePropertyReference1Impl and
 * passes it through Kotlin's Reflection factory to get a KMutableProperty1.
 */
package unnamed

import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1

/**
 * 根据所属类、属性名、签名和标志创建可变属性引用。
 */
object MutablePropertyFactory {
    fun mutableProperty1(ref: Class<*>, name: String, desc: String, flags: Int): KMutableProperty1<*, *> {
        return Reflection.mutableProperty1(MutablePropertyReference1Impl(ref, name, desc, flags))
    }
}
