package unnamed

import java.util.function.BiFunction

internal class BiFunctionAdapter(private val function: MaxIntegerMerger) : BiFunction<Any?, Any?, Int> {
    override fun apply(t: Any?, u: Any?): Int {
        // Both arguments must be non-null Ints, or the casts throw.
        return function.invoke(t as Int, u as Int)
    }
}
