package unnamed

import java.util.function.BiFunction

class BiFunctionAdapter(private val function: MaxIntegerMerger) : BiFunction<Any?, Any?, Int> {
    override fun apply(t: Any?, u: Any?): Int {
        // The merger must return a non-null Int, or this cast throws.
        return function.invoke(t, u) as Int
    }
}
