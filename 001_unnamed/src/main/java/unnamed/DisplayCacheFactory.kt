/*
 * Answers every size request with a square pixel size whose side is the larger display dimension,
 * so 1080×2400 gives 2400×2400. Equality and the hash code depend only on the wrapped Context.
 */
package unnamed

import android.content.Context
import android.util.DisplayMetrics

class DisplayCacheFactory(private val context: Context) : SizeProvider {

    override fun create(request: SizeRequest): Any {
        val metrics: DisplayMetrics = this.context.resources.displayMetrics
        val max = Math.max(metrics.widthPixels, metrics.heightPixels)
        val dimension = SizeDimension.Pixels(max)
        return Size2(dimension, dimension)
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) {
            return true
        }
        return (other is DisplayCacheFactory) && this.context == other.context
    }

    override fun hashCode(): kotlin.Int {
        return this.context.hashCode()
    }
}
