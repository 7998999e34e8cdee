/*
 * Each invoke returns a new yyyy-MM-dd SimpleDateFormat using Locale.CHINA.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.jvm.internal.Lambda

object DateFormatSupplier : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
}
