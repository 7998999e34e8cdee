/*
 * A no-argument function object whose invoke always returns Boolean.FALSE.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object ConstantFalseSupplier : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = java.lang.Boolean.FALSE
}
