/*
 * Singleton one-argument function: when x() on the given zC0 returns true, it clears r and then
 * calls o on CC0.c(c).
 */
package unnamed

import kotlin.jvm.internal.Lambda

class CacheResetLambda(arity: Int) : Lambda<Unit>(arity), Function1<zC0, Unit> {
    override fun invoke(c: zC0) {
        if (c.x()) {
            c.r = null
            CC0.c(c).o()
        }
    }

    companion object {
        @JvmField
        val INSTANCE = CacheResetLambda(1)
    }
}
