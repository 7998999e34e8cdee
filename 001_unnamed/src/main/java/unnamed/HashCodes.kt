package unnamed

/** Hash helpers of the value types: one step of the `31 * h + field` hash. */
object HashCodes {
    /** Adds [value]'s hash to [hash] and multiplies by [multiplier], ready for the next field. */
    @JvmStatic
    fun combine(hash: Int, multiplier: Int, value: Float): Int = (hash + value.hashCode()) * multiplier
}
