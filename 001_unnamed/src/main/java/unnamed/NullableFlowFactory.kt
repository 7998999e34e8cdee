/*
 * Builds a lazy sequence from a seed that may be null. A null seed gives an empty sequence.
 */
package unnamed

open class NullableFlowFactory : BaseFlowFactory() {
    companion object {
        @JvmStatic
        fun <T : Any> ofNullable(nextFunction: (T) -> T?, seed: T?): Sequence<T> {
            // The sequence ends at the first null from nextFunction.
            return if (seed == null) emptySequence() else generateSequence({ seed }, nextFunction)
        }
    }
}
