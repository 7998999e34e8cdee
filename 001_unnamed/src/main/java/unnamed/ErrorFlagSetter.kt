/*
 * Casts its argument to IOException, sets the holder's hasIoError flag, and returns VoidResult.
 */
package unnamed

import java.io.IOException

import kotlin.jvm.internal.Lambda

class ErrorFlagSetter(val cdl: IoStateHolder) : Lambda<Any?>(1), UnaryFunction {
    override fun invoke(p1: Any?): Any? {
        p1 as IOException
        cdl.hasIoError = true
        return VoidResult
    }
}
